// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// a media extractor.
package com.applovin.exoplayer2.e;

public interface h_2 {
}
