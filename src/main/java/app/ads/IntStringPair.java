package app.ads;

/**
 * Pair of int and String.
 */
public final class IntStringPair {
    /**
     * Both values are fixed at construction.
     */
    public final int first;
    public final String second;

    public IntStringPair(int first, String second) {
        this.first = first;
        this.second = second;
    }
}
