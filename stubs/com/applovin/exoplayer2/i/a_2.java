// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// a subtitle cue kept in a Bundle. The stand-in shows no subtitles, so a restored cue is empty.
package com.applovin.exoplayer2.i;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public final class a_2 implements g_2 {

    // Inside this class the bare name a_2 means g_2.a_2, so the class is named in full.
    public static com.applovin.exoplayer2.i.a_2 b(Bundle bundle) {
        return new com.applovin.exoplayer2.i.a_2();
    }
}
