// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the extractors for one Uri: those the factory makes for any media.
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.Map;

public final class b0_2 {

    private b0_2() {
    }

    public static h_2[] a(l_2 factory, Uri uri, Map map) {
        return factory.createExtractors();
    }
}
