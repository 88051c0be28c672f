// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the VAST video player
// and the listener of its events. It plays no ad, so none is ever told.
package com.smaato.sdk.video.vast.vastplayer;

public class VastVideoPlayer {

    public interface EventListener {
        void onAdClick();

        void onAdError();

        void onClose();

        void onComplete();

        void onMute();

        void onUnmute();

        void onResumed();

        void onSkipped();

        void onVideoImpression();
    }
}
