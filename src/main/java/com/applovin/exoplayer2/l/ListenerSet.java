package com.applovin.exoplayer2.l;

/**
 * A set of listeners and the callbacks handed to each of them.
 */
public final class ListenerSet {

    /** An event delivered to one listener. */
    public interface Event<T> {
        void invoke(T listener);
    }

    /** Told after an event went to every listener, with the flags of the events sent. */
    public interface IterationFinishedEvent<T> {
        void invoke(T listener, FlagSet flags);
    }

    private ListenerSet() {
    }
}
