package com.applovin.exoplayer2.a;

public final class i0_2 implements com.applovin.exoplayer2.l.ListenerSet.Event {

    public final int c;

    public final AnalyticsListener.EventTime d;

    public i0_2(AnalyticsListener.EventTime eventContext, int type) {
        this.c = type;
        this.d = eventContext;
    }

    @Override // com.applovin.exoplayer2.l.ListenerSet.Event
    public final void invoke(Object listener) {
        int type = this.c;
        AnalyticsListener.EventTime eventContext = this.d;
        switch (type) {
            case 0:
                a_2.h(eventContext, (AnalyticsListener) listener);
                return;
            default:
                a_2.m(eventContext, (AnalyticsListener) listener);
                return;
        }
    }
}
