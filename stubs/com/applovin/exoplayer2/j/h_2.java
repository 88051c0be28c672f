// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the track selections an analytics event carries; the app reads none of them.
package com.applovin.exoplayer2.j;

public final class h_2 {
}
