/*
 * Applies one action, picked by kind, to the object given to accept(). The actions pass a
 * DiRegistry to module helpers, start cookie sync, stop viewability tracking or visibility
 * observation, close an interstitial, and send visibility or orientation notices. They also hand a
 * ParseError to CompanionParser, report a VAST ad click, update the video player view, or run a
 * Runnable. kind is the only state, so one instance may serve any number of calls.
 */
package app.callbacks;

import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.OrientationChangeWatcher;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

public final class ObserverStopConsumer implements Consumer {
    // Selects which callback accept() forwards to.
    public final int kind;

    /**
     * Kinds 0 to 16 each have their own branch; anything else goes to the Runnable default.
     */
    public ObserverStopConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object callback) {
        switch (kind) {
            // Kinds 0, 6, 9, 12 and 13 each pass the DiRegistry to a different static module
            // helper.
            case 0: {
                DiBrowserLayer.e((DiRegistry) callback);
                return;
            }
            // Starts sync on the object reached through the argument's b.d field;
            // MultiEventConsumer kind 1 uses the same chain to stop and force a sync.
            case 1: {
                ((com.smaato.sdk.core.browser.a_2) callback).b.d.startSync();
                return;
            }
            case 2: {
                ViewabilityTracker viewabilityTracker = (ViewabilityTracker) callback;
                // Ends viewability tracking on the tracker passed in.
                viewabilityTracker.stopTracking();
                return;
            }
            case 3: {
                ViewVisibilityObserver visibilityObserver = (ViewVisibilityObserver) callback;
                visibilityObserver.finishObserving();
                return;
            }
            case 4: {
                InterstitialAdBaseDelegate interstitialAdBase = (InterstitialAdBaseDelegate) callback;
                // Closes the interstitial by calling onCloseClicked on the delegate itself.
                interstitialAdBase.onCloseClicked();
                return;
            }
            case 5: {
                InterstitialAdBaseDelegate.l((Consumer) callback);
                return;
            }
            case 6: {
                RichMediaLightModuleInterface.b((DiRegistry) callback);
                return;
            }
            case 7: {
                ((MraidInteractor.Callback) callback).processVisibilityParamsCheck();
                return;
            }
            case 8: {
                ((OrientationChangeWatcher.Listener) callback).onOrientationChange();
                return;
            }
            case 9: {
                VideoModuleInterface.q((DiRegistry) callback);
                return;
            }
            case 10: {
                ParseError error = (ParseError) callback;

                return;
            }
            case 11: {
                ParseError error = (ParseError) callback;

                // Hands the parse error to a static CompanionParser helper.
                CompanionParser.h(error);
                return;
            }
            case 12: {
                DiMacros.o((DiRegistry) callback);
                return;
            }
            case 13: {
                DiPlayerLayer.e((DiRegistry) callback);
                return;
            }
            case 14: {
                // Same action as CleanupConsumer kind 10: reports an ad click to the listener.
                VastVideoPlayer.EventListener eventListener = (VastVideoPlayer.EventListener) callback;
                eventListener.onAdClick();
                return;
            }
            case 15: {
                VastVideoAdPlayerView playerView = (VastVideoAdPlayerView) callback;
                VastVideoPlayerPresenter.d(playerView);
                return;
            }
            case 16: {
                VastVideoAdPlayerView playerView = (VastVideoAdPlayerView) callback;
                // Hides the progress indicator, the counterpart of CleanupConsumer kind 11, which
                // shows it.
                playerView.showProgressIndicator(false);
                return;
            }
            default: {
                // Any kind outside 0 to 16 treats the argument as a Runnable and runs it
                // synchronously on the calling thread.
                Runnable runnable = (Runnable) callback;
                runnable.run();
                return;
            }
        }
    }
}
