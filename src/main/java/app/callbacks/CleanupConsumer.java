/*
 * Runs one fixed action, chosen by the kind given at construction, on the object handed to
 * accept(). No target is captured, so every branch acts only on its argument. The actions close or
 * clear browser state, pass a DiRegistry to module helpers, track an impression, report a rich
 * media violation, notify a VAST event listener, and tear down or update the video player and its
 * view.
 */
package app.callbacks;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.browser.BrowserView;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView$c;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class CleanupConsumer implements Consumer {
    // Selects which callback accept() forwards to.
    public final int kind;

    /**
     * kind is the only state, so one instance can serve any number of accept() calls.
     */
    public CleanupConsumer(int kind) {
        this.kind = kind;
    }

    /**
     * There is no case 1, so kind 1, like any value above 13, reaches the default branch and casts
     * the argument to VastElementPresenter.
     */
    @Override
    public final void accept(Object callback) {
        switch (kind) {
            case 0: {
                BrowserView listener = (BrowserView) callback;
                listener.closeBrowser();
                return;
            }
            // Only sets field f on the argument to null; nothing else is called.
            case 2: {
                ((com.smaato.sdk.core.browser.a_2) callback).f = null;
                return;
            }
            case 3: {
                com.smaato.sdk.core.browser.a_2 browser = (com.smaato.sdk.core.browser.a_2) callback;
                // The whole branch is skipped when browser.f is null, so then nothing is logged
                // and no url is handed over.
                if (browser.f != null) {
                    BrowserModel browserModel = browser.b;
                    // A null g is logged as an internal error, but the branch does not return
                    // here; the null check on url below is what stops the hand-off in that case.
                    if (browserModel.g == null) {
                        browserModel.a.error(LogDomain.BROWSER, "Internal error: loadUrl() was not called", new Object[0]);
                    }
                    String url = browserModel.g;
                    // Hand the current url over to background handling, then close the browser.
                    if (url != null) {
                        browser.d.handleUrlOnBackGround(url, null, null);
                        browser.f.closeBrowser();
                    }
                }
                return;
            }
            case 4: {
                // Kinds 4, 5 and 9 pass the DiRegistry straight to static module helpers.
                DiDataCollectorLayer.h((DiRegistry) callback);
                return;
            }
            case 5: {
                MvvmCommonInterface.a((DiRegistry) callback);
                return;
            }
            case 6: {
                ViewabilityTracker viewabilityTracker = (ViewabilityTracker) callback;
                viewabilityTracker.trackImpression();
                return;
            }
            case 7: {
                InterstitialAdBaseDelegate.m((Consumer) callback);
                return;
            }
            case 8: {
                // Reports a violation named JS_ON_BEFORE_UNLOAD_DIALOG to the rich media callback.
                RichMediaWebView.Callback watchdogCallback = (RichMediaWebView.Callback) callback;
                int violationCode = RichMediaWebView$c.b;
                watchdogCallback.onAdViolation("JS_ON_BEFORE_UNLOAD_DIALOG", "");
                return;
            }
            case 9: {
                VideoModuleInterface.N((DiRegistry) callback);
                return;
            }
            case 10: {
                VastVideoPlayer.EventListener eventListener = (VastVideoPlayer.EventListener) callback;
                eventListener.onAdClick();
                return;
            }
            case 11: {
                VastVideoAdPlayerView playerView = (VastVideoAdPlayerView) callback;
                playerView.showProgressIndicator(true);
                return;
            }
            case 12: {
                // Kind 12 only clears player.g.
                com.smaato.sdk.video.vast.vastplayer.p_2 player = (com.smaato.sdk.video.vast.vastplayer.p_2) callback;
                player.g.clear();
                return;
            }
            case 13: {
                // Kind 13 first passes player.e to Objects.onNotNull with a dns a_2 consumer built
                // with 12, then clears player.g, and finally stops player.a before releasing it.
                com.smaato.sdk.video.vast.vastplayer.p_2 player = (com.smaato.sdk.video.vast.vastplayer.p_2) callback;
                Objects.onNotNull(player.e, new com.smaato.sdk.core.dns.a_2(12));
                player.g.clear();
                VideoPlayer videoPlayer = player.a;
                videoPlayer.stop();
                videoPlayer.release();
                return;
            }
            default: {
                // Reached by kind 1 and by every kind above 13.
                VastElementPresenter presenter = (VastElementPresenter) callback;
                presenter.onContentStartedToLoad();
                return;
            }
        }
    }
}
