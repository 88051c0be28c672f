// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// a set of media extractors of one container format. The stand-in player reads no media, so the
// set is empty.
package com.applovin.exoplayer2.e.f;

import com.applovin.exoplayer2.e.h_2;

public final class d_2 {

    private d_2() {
    }

    public static h_2[] e() {
        return new h_2[0];
    }
}
