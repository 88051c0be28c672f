// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// a subtitle decoder's output buffer. The stand-in player decodes nothing, so none is filled.
package com.applovin.exoplayer2.i;

public class k_2 extends com.applovin.exoplayer2.c.i_2 {
}
