package com.applovin.exoplayer2.l;

import android.util.SparseBooleanArray;

/**
 * A set of int flags: the events a listener-set round delivered.
 */
public final class FlagSet {

    public final SparseBooleanArray flags;

    public FlagSet(SparseBooleanArray flags) {
        this.flags = flags;
    }

    /** How many flags are set. */
    public int size() {
        return flags.size();
    }

    /** The flag at this index. */
    public int get(int index) {
        return flags.keyAt(index);
    }
}
