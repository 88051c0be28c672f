/*
 * Carries an event time, a variant index and one e_2 value so a ListenerSet can deliver the same
 * event to each AnalyticsListener; invoke passes all three to one of two static helpers on a_2.
 */
package com.applovin.exoplayer2.a;

public final class j_2 implements com.applovin.exoplayer2.l.ListenerSet.Event {

    public final int kind;

    public final AnalyticsListener.EventTime eventTime;

    public final com.applovin.exoplayer2.c.e_2 value;

    public j_2(AnalyticsListener.EventTime eventContext, int type, com.applovin.exoplayer2.c.e_2 value) {
        this.kind = type;
        this.eventTime = eventContext;
        this.value = value;
    }

    @Override
    public final void invoke(Object listener) {
        final int type = this.kind;
        final AnalyticsListener.EventTime eventContext = this.eventTime;
        final com.applovin.exoplayer2.c.e_2 value = this.value;
        switch (type) {
            case 0:
                a_2.R(eventContext, value, (AnalyticsListener) listener);
                break;
            // Every index except 0 goes to j0.
            default:
                a_2.j0(eventContext, value, (AnalyticsListener) listener);
                break;

        }

    }
}
