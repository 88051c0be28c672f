// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// a set of media extractors of one container format. The stand-in player reads no media, so the
// set is empty.
package com.applovin.exoplayer2.e.i;

import com.applovin.exoplayer2.e.h_2;

public final class w_2 {

    private w_2() {
    }

    public static h_2[] b() {
        return new h_2[0];
    }
}
