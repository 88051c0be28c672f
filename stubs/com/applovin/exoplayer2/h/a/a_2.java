// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the ad playback state of a media source, and its ad group, kept in a Bundle. The stand-in plays
// no ads, so a restored group is empty.
package com.applovin.exoplayer2.h.a;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public final class a_2 {

    private a_2() {
    }

    public static final class a_3 implements g_2 {

        public static a_3 b(Bundle bundle) {
            return new a_3();
        }
    }
}
