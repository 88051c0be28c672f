package com.applovin.exoplayer2.a;

public final class i0_2 implements com.applovin.exoplayer2.l.ListenerSet.Event {

    public final int c;

    public final b_2.a_2 d;

    public i0_2(b_2.a_2 eventContext, int type) {
        this.c = type;
        this.d = eventContext;
    }

    @Override // com.applovin.exoplayer2.l.ListenerSet.Event
    public final void invoke(Object listener) {
        int type = this.c;
        b_2.a_2 eventContext = this.d;
        switch (type) {
            case 0:
                a_2.h(eventContext, (b_2) listener);
                return;
            default:
                a_2.m(eventContext, (b_2) listener);
                return;
        }
    }
}
