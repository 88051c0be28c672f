// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the metadata found in a media stream. The stand-in player plays nothing, so it holds none.
package com.applovin.exoplayer2.g;

public final class a_2 {
}
