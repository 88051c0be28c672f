// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the view of its video
// ad player. It loads no ad, so this view is never shown, a click on it does nothing and no surface
// is attached.
package com.smaato.sdk.video.vast.vastplayer;

import android.content.Context;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

public class VideoPlayerView extends FrameLayout {
    public VideoPlayerView(Context context) {
        super(context);
    }

    public static void l(VideoPlayerView view, View clicked) {
    }

    public static void attachSurface(Surface surface, VideoPlayerPresenter presenter) { }
    public static void b(Surface surface, p_2 player) { }

    public void setVideoPlayerPresenter(VideoPlayerPresenter presenter) {
    }

    public void changeMuteIcon(boolean muted) {
    }
}
