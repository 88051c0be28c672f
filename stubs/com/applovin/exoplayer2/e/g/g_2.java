// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the extractors of one container format. The stand-in player reads no media, so there are none.
package com.applovin.exoplayer2.e.g;

import com.applovin.exoplayer2.e.h_2;

public final class g_2 {

    private g_2() {
    }

    public static h_2[] g() {
        return new h_2[0];
    }
}
