package com.applovin.exoplayer2.a;

import android.util.SparseArray;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.ba_2;
import com.applovin.exoplayer2.common.base.Objects;
import com.applovin.exoplayer2.h.ad_2;
import com.applovin.exoplayer2.j.h_2;
import com.applovin.exoplayer2.v_2;

import java.io.IOException;

public interface b_2 {

    @Deprecated
    void a(a_2 eventContext);

    void a(a_2 eventContext, float value);

    void a(a_2 eventContext, int value);

    void a(a_2 eventContext, int first, int second);

    @Deprecated
    void a(a_2 eventContext, int first, int second, int third, float fourth);

    void a(a_2 eventContext, int value, long time);

    void a(a_2 eventContext, int value, long first, long second);

    @Deprecated
    void a(a_2 eventContext, int type, com.applovin.exoplayer2.c.e_2 value);

    @Deprecated
    void a(a_2 eventContext, int type, v_2 value);

    @Deprecated
    void a(a_2 eventContext, int type, String text, long time);

    void a(a_2 eventContext, long time);

    void a(a_2 eventContext, long time, int count);

    void a(a_2 eventContext, ab_2 value, int code);

    void a(a_2 eventContext, ac_2 value);

    void a(a_2 eventContext, ak value);

    void a(a_2 eventContext, am value);

    void a(a_2 eventContext, an.a_2 value);

    void a(a_2 eventContext, an.e_2 first, an.e_2 second, int code);

    void a(a_2 eventContext, com.applovin.exoplayer2.c.e_2 value);

    void a(a_2 eventContext, com.applovin.exoplayer2.g.a_2 value);

    void a(a_2 eventContext, ad_2 first, h_2 second);

    void a(a_2 eventContext, com.applovin.exoplayer2.h.j_2 first, com.applovin.exoplayer2.h.m_2 second);

    void a(a_2 eventContext, com.applovin.exoplayer2.h.j_2 first, com.applovin.exoplayer2.h.m_2 second,
            IOException error, boolean flag);

    void a(a_2 eventContext, com.applovin.exoplayer2.h.m_2 value);

    void a(a_2 eventContext, com.applovin.exoplayer2.m.o_2 value);

    @Deprecated
    void a(a_2 eventContext, v_2 value);

    void a(a_2 eventContext, v_2 first, com.applovin.exoplayer2.c.h_2 second);

    void a(a_2 eventContext, Exception error);

    void a(a_2 eventContext, Object value, long time);

    void a(a_2 eventContext, String text);

    @Deprecated
    void a(a_2 eventContext, String text, long time);

    void a(a_2 eventContext, String text, long first, long second);

    void a(a_2 eventContext, boolean flag);

    @Deprecated
    void a(a_2 eventContext, boolean flag, int code);

    void a(an source, b_3 events);

    @Deprecated
    void b(a_2 eventContext);

    void b(a_2 eventContext, int value);

    void b(a_2 eventContext, int value, long first, long second);

    @Deprecated
    void b(a_2 eventContext, int type, com.applovin.exoplayer2.c.e_2 value);

    void b(a_2 eventContext, com.applovin.exoplayer2.c.e_2 value);

    void b(a_2 eventContext, com.applovin.exoplayer2.h.j_2 first, com.applovin.exoplayer2.h.m_2 second);

    @Deprecated
    void b(a_2 eventContext, v_2 value);

    void b(a_2 eventContext, v_2 first, com.applovin.exoplayer2.c.h_2 second);

    void b(a_2 eventContext, Exception error);

    void b(a_2 eventContext, String text);

    @Deprecated
    void b(a_2 eventContext, String text, long time);

    void b(a_2 eventContext, String text, long first, long second);

    void b(a_2 eventContext, boolean flag);

    void b(a_2 eventContext, boolean flag, int code);

    @Deprecated
    void c(a_2 eventContext);

    void c(a_2 eventContext, int value);

    void c(a_2 eventContext, com.applovin.exoplayer2.c.e_2 value);

    void c(a_2 eventContext, com.applovin.exoplayer2.h.j_2 first, com.applovin.exoplayer2.h.m_2 second);

    void c(a_2 eventContext, Exception error);

    void c(a_2 eventContext, boolean flag);

    void d(a_2 eventContext);

    @Deprecated
    void d(a_2 eventContext, int value);

    void d(a_2 eventContext, com.applovin.exoplayer2.c.e_2 value);

    void d(a_2 eventContext, Exception error);

    @Deprecated
    void d(a_2 eventContext, boolean flag);

    void e(a_2 eventContext);

    void e(a_2 eventContext, int value);

    void e(a_2 eventContext, boolean flag);

    void f(a_2 eventContext);

    void f(a_2 eventContext, int value);

    void g(a_2 eventContext);

    void h(a_2 eventContext);

    /**
     * Immutable snapshot of when and where an event happened: the event's own timeline, window,
     * period and position, plus the player's current ones.
     */
    final class a_2 {
        public final long a;
        public final ba_2 b;
        public final int c;
        public final com.applovin.exoplayer2.h.p_2.a_2 d;
        public final long e;
        public final ba_2 f;
        public final int g;
        public final com.applovin.exoplayer2.h.p_2.a_2 h;
        public final long i;
        public final long j;

        /**
         * The first five values describe the event's place; the next ones give the player's state
         * when the event was reported.
         */
        public a_2(long realtimeMs, ba_2 timeline, int windowIndex,
                com.applovin.exoplayer2.h.p_2.a_2 mediaPeriodId, long eventPositionMs, ba_2 currentTimeline,
                int currentWindowIndex, com.applovin.exoplayer2.h.p_2.a_2 currentMediaPeriodId,
                long currentPositionMs, long totalBufferedDurationMs) {
            this.a = realtimeMs;
            this.b = timeline;
            this.c = windowIndex;
            this.d = mediaPeriodId;
            this.e = eventPositionMs;
            this.f = currentTimeline;
            this.g = currentWindowIndex;
            this.h = currentMediaPeriodId;
            this.i = currentPositionMs;
            this.j = totalBufferedDurationMs;
        }

        /**
         * Two contexts are equal only when all ten fields match, with the object fields compared
         * in a null-tolerant way.
         */
        @Override
        public boolean equals(Object o) {
            boolean equal = true;
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            Class clazz = o.getClass();
            // An exact class match is required, so subclasses never compare equal.
            if (a_2.class != clazz) {
                return false;
            }
            a_2 other = (a_2) o;
            return this.a != other.a || this.c != other.c
                    || this.e != other.e
                    || this.g != other.g
                    || this.i != other.i
                    || this.j != other.j
                    || !Objects.equal(this.b, other.b)
                    || !Objects.equal(this.d, other.d)
                    || !Objects.equal(this.f, other.f)
                    || !Objects.equal(this.h, other.h) ? false : equal;
        }

        /**
         * Hashes the same ten fields that equals compares, so equal contexts always hash alike.
         */
        @Override
        public int hashCode() {
            return Objects.hashCode(Long.valueOf(a), b, Integer.valueOf(c), d,
                    Long.valueOf(e), f, Integer.valueOf(g),
                    h, Long.valueOf(i), Long.valueOf(j));
        }
    }

    /**
     * Pairs a set of event flags with the context recorded for each flagged event.
     */
    final class b_3 {
        private final com.applovin.exoplayer2.l.FlagSet a;
        private final SparseArray<a_2> b;

        public b_3(com.applovin.exoplayer2.l.FlagSet flags, SparseArray<a_2> array) {
            this.a = flags;
            // Copies only the entries whose keys are present in the flag set
            SparseArray<a_2> copy = new SparseArray<>(flags.size());
            for (int i = 0; i < flags.size(); i++) {
                int eventId = flags.get(i);
                // Each flagged event must have a context in the given array; the lookup is passed
                // through a check before it is stored.
                copy.append(eventId, com.applovin.exoplayer2.l.a_2.b(array.get(eventId)));
            }
            this.b = copy;
        }
    }
}
