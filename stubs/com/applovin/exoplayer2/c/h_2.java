// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// how a decoder was reused, as an analytics event carries it; the app reads none of it.
package com.applovin.exoplayer2.c;

public final class h_2 {
}
