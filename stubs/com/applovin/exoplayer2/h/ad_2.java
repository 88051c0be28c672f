// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the track groups an analytics event carries; the app reads none of them.
package com.applovin.exoplayer2.h;

public final class ad_2 {
}
