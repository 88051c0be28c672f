/*
 * Adapts an event time and a variant index into a ListenerSet.Event; invoke passes the event time
 * and each listener to one of two static helpers on a_2.
 */
package com.applovin.exoplayer2.a;

public final class l_2 implements com.applovin.exoplayer2.l.ListenerSet.Event {

    public final int kind;

    public final AnalyticsListener.EventTime eventTime;

    public l_2(AnalyticsListener.EventTime eventContext, int type) {
        this.kind = type;
        this.eventTime = eventContext;
    }

    @Override // com.applovin.exoplayer2.l.ListenerSet.Event
    public final void invoke(Object listener) {
        final int type = this.kind;
        final AnalyticsListener.EventTime eventContext = this.eventTime;
        switch (type) {
            case 0:
                a_2.I(eventContext, (AnalyticsListener) listener);
                return;
            // Every index except 0 takes the p branch.
            default:
                a_2.p(eventContext, (AnalyticsListener) listener);
                return;
        }
    }
}
