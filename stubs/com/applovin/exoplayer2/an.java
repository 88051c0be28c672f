// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the player, with its command set (rebuilt from a Bundle) and its listener. The stand-in player
// plays nothing, so a rebuilt command set is empty.
package com.applovin.exoplayer2;

import android.os.Bundle;

public interface an {

    final class a_2 implements g_2 {

        public static an.a_2 b(Bundle bundle) {
            return new an.a_2();
        }
    }

    interface b_2 {
        void b();
    }

    /** A playback position an analytics event names; the app reads none of it. */
    final class e_2 {
    }
}
