// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// a media format an analytics event carries; the app reads none of it.
package com.applovin.exoplayer2;

public final class v_2 {
}
