// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// a decoder's output buffer, and the owner it goes back to once it is released. The stand-in
// player decodes nothing, so no buffer is ever filled.
package com.applovin.exoplayer2.c;

public class i_2 {

    public interface a_2<S extends i_2> {
        void releaseOutputBuffer(S buffer);
    }
}
