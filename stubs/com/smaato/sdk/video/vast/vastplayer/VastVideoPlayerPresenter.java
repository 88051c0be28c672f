// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the presenter of its
// VAST video player. It plays no ad, so a click has no ad page to open.
package com.smaato.sdk.video.vast.vastplayer;

public class VastVideoPlayerPresenter {
    public void onClickSuccess() {
    }
}
