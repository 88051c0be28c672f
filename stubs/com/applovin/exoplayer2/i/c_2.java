// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the subtitle decoder's step that takes a released output buffer back. The stand-in player
// decodes nothing, so there is no buffer to take back.
package com.applovin.exoplayer2.i;

public class c_2 {
    public static void a(c_2 decoder, k_2 buffer) {
    }
}
