package com.applovin.exoplayer2.a;

public final class l0_2 implements com.applovin.exoplayer2.l.ListenerSet.Event {

    public final int c;

    public final b_2.a_2 d;

    public final int e;

    public final long f;

    public l0_2(b_2.a_2 eventContext, int value, long time) {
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
        final b_2.a_2 eventContext = this.d;
        final int value = this.e;
        switch (type) {
            case 0:
                a_2.C(eventContext, value, time, (b_2) listener);
                break;
            default:
                a_2.U(eventContext, value, time, (b_2) listener);
                break;
        }
    }

    public l0_2(b_2.a_2 eventContext, long time, int value) {
        this.c = 0;
        this.d = eventContext;
        this.f = time;
        this.e = value;
    }

}
