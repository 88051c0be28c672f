// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the analytics collector's steps that hand one player event to one listener. The stand-in player
// plays nothing, so no step has a listener to tell; each takes the event time, its values and the
// listener and does nothing.
package com.applovin.exoplayer2.a;

/**
 * Every step here has an empty body, so the listener passed in hears nothing. In the bundled
 * player, each such step calls the listener's matching callback with the event time and values.
 */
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

    public static void y(Object eventTime, int width, int height, Object listener) {
    }

    public static void r(Object eventTime, com.applovin.exoplayer2.h.j_2 loadInfo,
            com.applovin.exoplayer2.h.m_2 mediaLoad, Object listener) {
    }

    public static void E(Object eventTime, String decoderName, Object listener) {
    }

    public static void K(Object eventTime, Exception error, Object listener) {
    }

    public static void M(a_2 collector, com.applovin.exoplayer2.an player, Object listener,
            com.applovin.exoplayer2.l.FlagSet flags) {
    }

    public static void P(Object eventTime, Object listener) {
    }

    public static void d0(Object eventTime, com.applovin.exoplayer2.g.a_2 metadata, Object listener) {
    }

    public static void h0(Object eventTime, com.applovin.exoplayer2.h.m_2 mediaLoad, Object listener) {
    }

    public static void s(Object eventTime, com.applovin.exoplayer2.c.e_2 counters, Object listener) {
    }

    public static void u(Object eventTime, com.applovin.exoplayer2.an.a_2 commands, Object listener) {
    }

    public static void v(Object eventTime, com.applovin.exoplayer2.m.o_2 videoSize, Object listener) {
    }

    public static void x(Object eventTime, Exception error, Object listener) {
    }

    public static void c(Object eventTime, String decoderName, Object listener) {
    }

    public static void g0(Object eventTime, com.applovin.exoplayer2.ak error, Object listener) {
    }

    public static void i(Object eventTime, boolean flag, Object listener) {
    }

    public static void k(Object eventTime, com.applovin.exoplayer2.am parameters, Object listener) {
    }

    public static void L(Object eventTime, com.applovin.exoplayer2.h.j_2 loadInfo,
            com.applovin.exoplayer2.h.m_2 mediaLoad, Object listener) {
    }

    public static void N(Object eventTime, com.applovin.exoplayer2.h.ad_2 trackGroups,
            com.applovin.exoplayer2.j.h_2 trackSelections, Object listener) {
    }

    public static void o(Object eventTime, Exception error, Object listener) {
    }

    public static void i0(Object listener, com.applovin.exoplayer2.l.FlagSet flags) {
    }

    public static void R(Object eventTime, com.applovin.exoplayer2.c.e_2 counters, Object listener) {
    }

    public static void j0(Object eventTime, com.applovin.exoplayer2.c.e_2 counters, Object listener) {
    }

    public static void I(Object eventTime, Object listener) {
    }

    public static void p(Object eventTime, Object listener) {
    }

    public static void h(Object eventTime, Object listener) {
    }

    public static void m(Object eventTime, Object listener) {
    }

    public static void C(Object eventTime, int value, long time, Object listener) {
    }

    public static void U(Object eventTime, int value, long time, Object listener) {
    }
}
