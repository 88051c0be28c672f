// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// a stream's seek map. It plays no media, so every time maps to itself.
package com.applovin.exoplayer2.e;

public final class p_2 {
    public long a(long timeUs) {
        return timeUs;
    }
}
