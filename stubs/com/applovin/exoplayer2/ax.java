// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// a player value kept in a Bundle. The stand-in keeps no fields, so restoring gives an empty one.
package com.applovin.exoplayer2;

import android.os.Bundle;

public final class ax implements g_2 {

    public static ax c(Bundle bundle) {
        return new ax();
    }
}
