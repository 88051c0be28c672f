// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the ID3 metadata decoder's test of which frames to decode. The stand-in player decodes no
// metadata, so it decodes no frame.
package com.applovin.exoplayer2.g.e;

public final class g_2 {

    public interface a_2 {
        boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
    }

    private g_2() {
    }

    public static boolean c(int majorVersion, int id0, int id1, int id2, int id3) {
        return false;
    }
}
