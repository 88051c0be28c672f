// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the seek step that maps a presentation time to the time to seek to.
package com.applovin.exoplayer2.e;

public final class a_2 {
    public interface d_2 {
        long timeUsToTargetTime(long presentationTimeUs);
    }
}
