/*
 * Declares the callbacks an analytics listener implements and the two value types they carry.
 * Every callback but one takes an EventTime first, saying when and where the event happened; the
 * remaining one takes a value of type an and an Events. EventTime keeps equals and hashCode in
 * step over all ten fields, so equal snapshots behave alike as hash keys. Events stores a flag set
 * together with its own copy of the context for each flagged event id.
 */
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

/**
 * Every method is abstract with no default body, so an implementing class must define all of them,
 * deprecated ones included. Many overloads share a name and differ only in parameter types, so a
 * bare null where two overloads take different object types will not compile without a cast.
 */
public interface AnalyticsListener {

    /**
     * Deprecation does not take it out of the contract: implementations must still declare it.
     */
    @Deprecated
    void a(EventTime eventContext);

    void a(EventTime eventContext, float value);

    void a(EventTime eventContext, int value);

    void a(EventTime eventContext, int first, int second);

    @Deprecated
    void a(EventTime eventContext, int first, int second, int third, float fourth);

    void a(EventTime eventContext, int value, long time);

    void a(EventTime eventContext, int value, long first, long second);

    @Deprecated
    void a(EventTime eventContext, int type, com.applovin.exoplayer2.c.e_2 value);

    @Deprecated
    void a(EventTime eventContext, int type, v_2 value);

    @Deprecated
    void a(EventTime eventContext, int type, String text, long time);

    void a(EventTime eventContext, long time);

    void a(EventTime eventContext, long time, int count);

    void a(EventTime eventContext, ab_2 value, int code);

    void a(EventTime eventContext, ac_2 value);

    void a(EventTime eventContext, ak value);

    void a(EventTime eventContext, am value);

    void a(EventTime eventContext, an.a_2 value);

    void a(EventTime eventContext, an.e_2 first, an.e_2 second, int code);

    void a(EventTime eventContext, com.applovin.exoplayer2.c.e_2 value);

    void a(EventTime eventContext, com.applovin.exoplayer2.g.a_2 value);

    void a(EventTime eventContext, ad_2 first, h_2 second);

    void a(EventTime eventContext, com.applovin.exoplayer2.h.j_2 first, com.applovin.exoplayer2.h.m_2 second);

    void a(EventTime eventContext, com.applovin.exoplayer2.h.j_2 first, com.applovin.exoplayer2.h.m_2 second,
            IOException error, boolean flag);

    void a(EventTime eventContext, com.applovin.exoplayer2.h.m_2 value);

    void a(EventTime eventContext, com.applovin.exoplayer2.m.o_2 value);

    @Deprecated
    void a(EventTime eventContext, v_2 value);

    void a(EventTime eventContext, v_2 first, com.applovin.exoplayer2.c.h_2 second);

    void a(EventTime eventContext, Exception error);

    void a(EventTime eventContext, Object value, long time);

    void a(EventTime eventContext, String text);

    @Deprecated
    void a(EventTime eventContext, String text, long time);

    void a(EventTime eventContext, String text, long first, long second);

    void a(EventTime eventContext, boolean flag);

    @Deprecated
    void a(EventTime eventContext, boolean flag, int code);

    /**
     * The one callback without a leading EventTime; per-event contexts arrive inside Events
     * instead, keyed by event id.
     */
    void a(an source, Events events);

    @Deprecated
    void b(EventTime eventContext);

    void b(EventTime eventContext, int value);

    void b(EventTime eventContext, int value, long first, long second);

    @Deprecated
    void b(EventTime eventContext, int type, com.applovin.exoplayer2.c.e_2 value);

    void b(EventTime eventContext, com.applovin.exoplayer2.c.e_2 value);

    void b(EventTime eventContext, com.applovin.exoplayer2.h.j_2 first, com.applovin.exoplayer2.h.m_2 second);

    @Deprecated
    void b(EventTime eventContext, v_2 value);

    void b(EventTime eventContext, v_2 first, com.applovin.exoplayer2.c.h_2 second);

    void b(EventTime eventContext, Exception error);

    void b(EventTime eventContext, String text);

    @Deprecated
    void b(EventTime eventContext, String text, long time);

    void b(EventTime eventContext, String text, long first, long second);

    void b(EventTime eventContext, boolean flag);

    void b(EventTime eventContext, boolean flag, int code);

    @Deprecated
    void c(EventTime eventContext);

    void c(EventTime eventContext, int value);

    void c(EventTime eventContext, com.applovin.exoplayer2.c.e_2 value);

    void c(EventTime eventContext, com.applovin.exoplayer2.h.j_2 first, com.applovin.exoplayer2.h.m_2 second);

    void c(EventTime eventContext, Exception error);

    void c(EventTime eventContext, boolean flag);

    void d(EventTime eventContext);

    @Deprecated
    void d(EventTime eventContext, int value);

    void d(EventTime eventContext, com.applovin.exoplayer2.c.e_2 value);

    void d(EventTime eventContext, Exception error);

    @Deprecated
    void d(EventTime eventContext, boolean flag);

    void e(EventTime eventContext);

    void e(EventTime eventContext, int value);

    void e(EventTime eventContext, boolean flag);

    void f(EventTime eventContext);

    void f(EventTime eventContext, int value);

    void g(EventTime eventContext);

    void h(EventTime eventContext);

    /**
     * Immutable snapshot of when and where an event happened: the event's own timeline, window,
     * period and position, plus the player's current ones.
     */
    final class EventTime {
        public final long realtimeMs;
        public final ba_2 timeline;
        public final int windowIndex;
        public final com.applovin.exoplayer2.h.p_2.a_2 mediaPeriodId;
        public final long eventPositionMs;
        /**
         * From here on the fields describe the player when the event was reported, which can
         * differ from the event's own place; for example an event from window 2 reported while
         * window 3 plays has windowIndex 2 and currentWindowIndex 3.
         */
        public final ba_2 currentTimeline;
        public final int currentWindowIndex;
        public final com.applovin.exoplayer2.h.p_2.a_2 currentMediaPeriodId;
        public final long currentPositionMs;
        public final long totalBufferedDurationMs;

        /**
         * The first five values describe the event's place; the next ones give the player's state
         * when the event was reported.
         */
        public EventTime(long realtimeMs, ba_2 timeline, int windowIndex,
                com.applovin.exoplayer2.h.p_2.a_2 mediaPeriodId, long eventPositionMs, ba_2 currentTimeline,
                int currentWindowIndex, com.applovin.exoplayer2.h.p_2.a_2 currentMediaPeriodId,
                long currentPositionMs, long totalBufferedDurationMs) {
            // Seven parameters are int or long, so two of them passed in the wrong order still
            // compile; the order is realtime, the event's four values, the player's four, then
            // buffered duration.
            this.realtimeMs = realtimeMs;
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.eventPositionMs = eventPositionMs;
            this.currentTimeline = currentTimeline;
            this.currentWindowIndex = currentWindowIndex;
            this.currentMediaPeriodId = currentMediaPeriodId;
            this.currentPositionMs = currentPositionMs;
            this.totalBufferedDurationMs = totalBufferedDurationMs;
        }

        /**
         * Two contexts are equal only when all ten fields match, with the object fields compared
         * in a null-tolerant way.
         */
        @Override
        public boolean equals(Object o) {
            // Starts true and is returned only when no compared field differs.
            boolean equal = true;
            // The same reference matches without reading any field.
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            Class clazz = o.getClass();
            // An exact class match is required, so subclasses never compare equal.
            if (EventTime.class != clazz) {
                return false;
            }
            EventTime other = (EventTime) o;
            // Resolves to false at the first mismatch: the six primitive fields are checked before
            // the four object fields, so a cheap difference skips the equals calls. For example,
            // two snapshots differing only in currentPositionMs, 1000 versus 1200, fail at that
            // comparison and the object fields are never compared.
            return this.realtimeMs != other.realtimeMs || this.windowIndex != other.windowIndex
                    || this.eventPositionMs != other.eventPositionMs
                    || this.currentWindowIndex != other.currentWindowIndex
                    || this.currentPositionMs != other.currentPositionMs
                    || this.totalBufferedDurationMs != other.totalBufferedDurationMs
                    || !Objects.equal(this.timeline, other.timeline)
                    || !Objects.equal(this.mediaPeriodId, other.mediaPeriodId)
                    || !Objects.equal(this.currentTimeline, other.currentTimeline)
                    || !Objects.equal(this.currentMediaPeriodId, other.currentMediaPeriodId) ? false : equal;
        }

        /**
         * Hashes the same ten fields that equals compares, so equal contexts always hash alike.
         */
        @Override
        public int hashCode() {
            // Boxes the six primitives for the varargs hash alongside the four object fields;
            // equal snapshots hold equal values in every field, so they always hash alike.
            return Objects.hashCode(Long.valueOf(realtimeMs), timeline, Integer.valueOf(windowIndex), mediaPeriodId,
                    Long.valueOf(eventPositionMs), currentTimeline, Integer.valueOf(currentWindowIndex),
                    currentMediaPeriodId, Long.valueOf(currentPositionMs), Long.valueOf(totalBufferedDurationMs));
        }
    }

    /**
     * Pairs a set of event flags with the context recorded for each flagged event.
     */
    final class Events {
        /**
         * Kept by reference as passed; its entries, read by index through get, are the event ids
         * that key eventTimes.
         */
        private final com.applovin.exoplayer2.l.FlagSet flags;
        /**
         * Holds an entry only for each flagged id; ids present in the caller's array but absent
         * from flags are dropped.
         */
        private final SparseArray<EventTime> eventTimes;

        /**
         * The caller's array is read but not kept, so later changes to it do not reach this
         * object; the EventTime values themselves are shared, not cloned.
         */
        public Events(com.applovin.exoplayer2.l.FlagSet flags, SparseArray<EventTime> array) {
            this.flags = flags;
            // Copies only the entries whose keys are present in the flag set
            SparseArray<EventTime> copy = new SparseArray<>(flags.size());
            // Example: flags holding ids 3 and 7, with an array keyed 1, 3 and 7, give a copy of
            // capacity 2 holding only keys 3 and 7.
            for (int i = 0; i < flags.size(); i++) {
                int eventId = flags.get(i);
                // Each flagged event must have a context in the given array; the lookup is passed
                // through a check before it is stored.
                copy.append(eventId, com.applovin.exoplayer2.l.a_2.b(array.get(eventId)));
            }
            // SparseArray.append is fastest when each key exceeds those already present, and still
            // keeps keys sorted when ids arrive out of order.
            this.eventTimes = copy;
        }
    }
}
