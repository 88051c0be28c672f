// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the view of its VAST
// video player. It plays no ad, so there is nothing to show in it.
package com.smaato.sdk.video.vast.widget;

import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

public class VastVideoAdPlayerView {
    public static void b(VastVideoAdPlayerView view) {
    }

    public static void a(VideoPlayerView view) {
    }

    public void showProgressIndicator(boolean shown) {
    }
}
