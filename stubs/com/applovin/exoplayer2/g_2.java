// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// a value that can be rebuilt from a Bundle, and the step that rebuilds it.
package com.applovin.exoplayer2;

import android.os.Bundle;

public interface g_2 {

    interface a_2 {
        g_2 fromBundle(Bundle bundle);
    }
}
