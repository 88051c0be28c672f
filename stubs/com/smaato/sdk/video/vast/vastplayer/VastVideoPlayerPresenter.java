// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the presenter of its
// VAST video player and the lambdas the app's consumer groups call. It plays no ad, so a click has
// no ad page to open and no view has anything to show.
package com.smaato.sdk.video.vast.vastplayer;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

import java.lang.ref.WeakReference;

public class VastVideoPlayerPresenter {
    public WeakReference<VastVideoAdPlayerView> vastVideoPlayerViewReference = new WeakReference<>(null);

    public VastVideoPlayerPresenter(Logger logger, VastVideoPlayerModel model, VastElementPresenter scenarioPresenter,
            VastElementPresenter mediaPresenter, p_2 player, StateMachine stateMachine) {
    }

    public void onClickSuccess() {
    }

    public static void b(VastVideoPlayerPresenter presenter, VastVideoAdPlayerView view) { }
    public static void c(VastVideoAdPlayerView view) { }
    public static void d(VastVideoAdPlayerView view) { }

    public static class c {
        public VastVideoPlayerPresenter this$0;
    }
}
