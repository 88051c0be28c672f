// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the media load data an analytics event carries; the app reads none of it.
package com.applovin.exoplayer2.h;

public final class m_2 {
}
