package com.applovin.exoplayer2.l;

/**
 * A set of listeners and the callbacks handed to each of them.
 */
public final class p_2 {

    /** An event delivered to one listener. */
    public interface a_2<T> {
        void invoke(T listener);
    }

    /** Told after an event went to every listener, with the flags of the events sent. */
    public interface b_2<T> {
        void invoke(T listener, FlagSet flags);
    }

    private p_2() {
    }
}
