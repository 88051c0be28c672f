// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// its argument checks.
package com.applovin.exoplayer2.l;

public final class a_2 {

    private a_2() {
    }

    /** The value itself; a null value throws. */
    public static <T> T b(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
