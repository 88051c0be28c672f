// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// a media item an analytics event carries; the app reads none of it. Its clipping settings are
// kept in a Bundle; the stand-in keeps no fields, so restoring gives empty ones.
package com.applovin.exoplayer2;

import android.os.Bundle;

public final class ab_2 {

    public static final class c_2 implements g_2 {

        public static c_2 b(Bundle bundle) {
            return new c_2();
        }
    }
}
