/*
 * Pairs a fixed start and end with a mutable state that starts at 1.
 */
package app.forum.model;

public final class IntRange {

    public int state=1;

    public final int start;
    public final int end;

    public IntRange(int start,int end) {
        this.start = start;
        this.end = end;
    }

}
