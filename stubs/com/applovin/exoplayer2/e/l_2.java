// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// a factory of media extractors, for any media or for one Uri and its response headers.
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.Map;

public interface l_2 {

    h_2[] a(Uri uri, Map map);

    h_2[] createExtractors();
}
