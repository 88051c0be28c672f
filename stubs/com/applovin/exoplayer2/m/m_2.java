// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the video frame-rate helper that follows the default display. The stand-in player plays nothing,
// so a display change has nothing to adjust.
package com.applovin.exoplayer2.m;

import android.view.Display;

public final class m_2 {

    public static final class b_2 {
        /** Told when the default display changes. */
        public interface a_2 {
            void onDefaultDisplayChanged(Display display);
        }
    }

    public static void a(m_2 helper, Display display) {
    }
}
