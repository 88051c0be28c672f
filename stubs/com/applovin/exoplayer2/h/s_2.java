// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the extractor of a progressive media stream, and the factory that makes one. The stand-in
// player plays nothing, so an extractor is never asked to read.
package com.applovin.exoplayer2.h;

public interface s_2 {

    interface a_2 {
        s_2 createProgressiveMediaExtractor();
    }
}
