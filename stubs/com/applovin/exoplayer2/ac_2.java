// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the playback parameters an analytics event carries; the app reads none of them.
package com.applovin.exoplayer2;

public final class ac_2 {
}
