// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// a track selection override kept in a Bundle. The stand-in selects no tracks, so a restored
// override is empty.
package com.applovin.exoplayer2.j.c_2;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public final class e_2 implements g_2 {

    public static e_2 b(Bundle bundle) {
        return new e_2();
    }
}
