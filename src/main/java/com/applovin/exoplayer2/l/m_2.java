package com.applovin.exoplayer2.l;

import android.util.SparseBooleanArray;

/**
 * A set of int flags.
 */
public final class m_2 {

    private final SparseBooleanArray flags;

    public m_2(SparseBooleanArray flags) {
        this.flags = flags;
    }

    public boolean a(int flag) {
        return flags.get(flag);
    }

    public int a() {
        return flags.size();
    }
}
