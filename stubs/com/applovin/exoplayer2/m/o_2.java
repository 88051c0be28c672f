// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the video size, rebuilt from a Bundle. The stand-in player plays nothing, so it holds no size.
package com.applovin.exoplayer2.m;

import android.os.Bundle;

public final class o_2 implements com.applovin.exoplayer2.g_2 {

    public static o_2 b(Bundle bundle) {
        return new o_2();
    }
}
