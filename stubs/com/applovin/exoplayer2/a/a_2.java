// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the analytics collector's steps that hand one player event to one listener. The stand-in player
// plays nothing, so no step has a listener to tell; each takes the event time, its values and the
// listener and does nothing.
package com.applovin.exoplayer2.a;

public final class a_2 {

    private a_2() {
    }

    public static void G(Object eventTime, com.applovin.exoplayer2.c.e_2 counters, Object listener) {
    }

    public static void T(Object eventTime, Exception error, Object listener) {
    }

    public static void V(Object eventTime, com.applovin.exoplayer2.ac_2 parameters, Object listener) {
    }

    public static void q(Object eventTime, Object listener) {
    }

    public static void Y(Object eventTime, boolean flag, Object listener) {
    }

    public static void r(Object eventTime, com.applovin.exoplayer2.h.j_2 loadInfo,
            com.applovin.exoplayer2.h.m_2 mediaLoad, Object listener) {
    }
}
