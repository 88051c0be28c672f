package com.applovin.exoplayer2.a;

public final class l_2 implements com.applovin.exoplayer2.l.ListenerSet.Event {

    public final int c;

    public final AnalyticsListener.EventTime d;

    public l_2(AnalyticsListener.EventTime eventContext, int type) {
        this.c = type;
        this.d = eventContext;
    }

    @Override // com.applovin.exoplayer2.l.ListenerSet.Event
    public final void invoke(Object listener) {
        final int type = this.c;
        final AnalyticsListener.EventTime eventContext = this.d;
        // Index 0 uses the first handler; any other index uses the second.
        switch (type) {
            case 0:
                a_2.I(eventContext, (AnalyticsListener) listener);
                return;
            default:
                a_2.p(eventContext, (AnalyticsListener) listener);
                return;
        }
    }
}
