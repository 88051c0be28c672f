/*
 * Holds an event time, an int and a long for delivery to each AnalyticsListener. The two
 * constructors differ only in argument order, and that order fixes the variant: (int, long) sets
 * kind 1 and (long, int) sets kind 0.
 */
package com.applovin.exoplayer2.a;

public final class l0_2 implements com.applovin.exoplayer2.l.ListenerSet.Event {

    public final int kind;

    public final AnalyticsListener.EventTime eventTime;

    public final int value;

    public final long time;

    public l0_2(AnalyticsListener.EventTime eventContext, int value, long time) {
        this.kind = 1;
        this.eventTime = eventContext;
        this.value = value;
        this.time = time;
    }

    @Override
    public final void invoke(Object listener) {
        final int type = this.kind;
        final long time = this.time;
        final AnalyticsListener.EventTime eventContext = this.eventTime;
        final int value = this.value;
        // Kind 0 goes to C and any other kind to U; both receive value before time.
        switch (type) {
            case 0:
                a_2.C(eventContext, value, time, (AnalyticsListener) listener);
                break;
            default:
                a_2.U(eventContext, value, time, (AnalyticsListener) listener);
                break;
        }
    }

    public l0_2(AnalyticsListener.EventTime eventContext, long time, int value) {
        this.kind = 0;
        this.eventTime = eventContext;
        this.time = time;
        this.value = value;
    }

}
