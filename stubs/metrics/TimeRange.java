// Stand-in for the Firebase data transport runtime's metrics window (its own builders are
// package-private): the span the client metrics cover, in milliseconds.
package metrics;

public final class TimeRange {

    public final long startMs;

    public final long endMs;

    public TimeRange(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
