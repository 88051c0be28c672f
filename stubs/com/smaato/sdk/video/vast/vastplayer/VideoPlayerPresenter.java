// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the presenter of the
// video player, with its view and player, and the listener of the player's state.
package com.smaato.sdk.video.vast.vastplayer;

import java.lang.ref.WeakReference;

public class VideoPlayerPresenter {
    public WeakReference<VideoPlayerView> playerViewRef = new WeakReference<>(null);
    public VideoPlayer videoPlayer;

    public interface StateListener {
        void onPlaybackInfo(long duration, float volume);
    }
}
