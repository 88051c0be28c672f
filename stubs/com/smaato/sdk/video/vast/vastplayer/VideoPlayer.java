// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the video player under
// the VAST player.
package com.smaato.sdk.video.vast.vastplayer;

public interface VideoPlayer {
    long getDuration();

    float getCurrentVolume();

    void setVolume(float volume);

    void stop();

    void release();
}
