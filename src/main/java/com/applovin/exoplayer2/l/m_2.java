package com.applovin.exoplayer2.l;

import android.util.SparseBooleanArray;

/**
 * A set of int flags: the events a listener-set round delivered.
 */
public final class m_2 {

    public final SparseBooleanArray a;

    public m_2(SparseBooleanArray flags) {
        this.a = flags;
    }

    /** How many flags are set. */
    public int a() {
        return a.size();
    }

    /** The flag at this index. */
    public int b(int index) {
        return a.keyAt(index);
    }
}
