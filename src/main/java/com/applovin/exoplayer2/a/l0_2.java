package com.applovin.exoplayer2.a;

public final class l0_2 implements com.applovin.exoplayer2.l.ListenerSet.Event {

    public final int c;

    public final AnalyticsListener.EventTime d;

    public final int e;

    public final long f;

    public l0_2(AnalyticsListener.EventTime eventContext, int value, long time) {
        // This constructor always sets variant 1; the one below always sets variant 0, so the
        // argument order decides which handler runs.
        this.c = 1;
        this.d = eventContext;
        this.e = value;
        this.f = time;
    }

    @Override
    public final void invoke(Object listener) {
        final int type = this.c;
        final long time = this.f;
        final AnalyticsListener.EventTime eventContext = this.d;
        final int value = this.e;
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
        this.c = 0;
        this.d = eventContext;
        this.f = time;
        this.e = value;
    }

}
