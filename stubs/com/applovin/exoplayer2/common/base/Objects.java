// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the null-safe equality and hashing of its bundled helper library.
package com.applovin.exoplayer2.common.base;

import java.util.Arrays;

public final class Objects {

    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    public static int hashCode(Object... values) {
        return Arrays.hashCode(values);
    }
}
