/*
 * Adapts an event time and a variant index into a ListenerSet.Event, so one event can be delivered
 * to each registered AnalyticsListener; invoke passes the event time and the listener to one of
 * two static helpers on a_2.
 */
package com.applovin.exoplayer2.a;

public final class i0_2 implements com.applovin.exoplayer2.l.ListenerSet.Event {

    public final int kind;

    public final AnalyticsListener.EventTime eventTime;

    public i0_2(AnalyticsListener.EventTime eventContext, int type) {
        this.kind = type;
        this.eventTime = eventContext;
    }

    @Override // com.applovin.exoplayer2.l.ListenerSet.Event
    public final void invoke(Object listener) {
        int type = this.kind;
        AnalyticsListener.EventTime eventContext = this.eventTime;
        switch (type) {
            case 0:
                a_2.h(eventContext, (AnalyticsListener) listener);
                return;
            // Every index except 0 takes this branch.
            default:
                a_2.m(eventContext, (AnalyticsListener) listener);
                return;
        }
    }
}
