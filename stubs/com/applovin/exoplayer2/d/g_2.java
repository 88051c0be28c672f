// Stand-in for a piece of the media player bundled in the AppLovin SDK, which no registry serves:
// the DRM session events and a listener of them: the step that tells it the keys are restored.
package com.applovin.exoplayer2.d;

public interface g_2 {

    interface a_2 {
        void c();
    }
}
