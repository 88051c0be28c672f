/*
 * Turns a single event into a call on the object passed to accept(), with kind picking the event.
 * The events include render-process-gone notices for browser, web view, rich media and VAST
 * element callbacks. Others are a cookie resync, a last-activity-stopped notice, a visibility
 * check, an unmute, and a few module, player and view helpers. Only kind is stored, so an instance
 * carries no per-call data.
 */
package app.callbacks;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.browser.SmaatoCookieManager;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class MultiEventConsumer implements Consumer {
    // Selects which callback accept() forwards to.
    public final int kind;

    /**
     * The kind must match the runtime type of the objects later passed to accept(), because each
     * branch casts unconditionally.
     */
    public MultiEventConsumer(int dKind) {
        kind = dKind;
    }

    @Override
    public final void accept(Object callback) {
        switch (kind) {
            // Kinds 0, 3 and 7 and the default all signal onRenderProcessGone, each to a different
            // callback type.
            case 0: {
                ((BrowserModel.Callback) callback).onRenderProcessGone();
                return;
            }
            case 1: {
                // Reaches the cookie manager through the argument's b.d field, stops its sync, and
                // then forces a cookie sync in that order.
                SmaatoCookieManager localSmaatoCookieManager =
                               ((com.smaato.sdk.core.browser.a_2) callback).b.d;
                localSmaatoCookieManager.stopSync();
                localSmaatoCookieManager.forceCookieSync();
                return;
            }
            case 2: {
                ((ProcessLifecycleOwner.Listener) callback).onLastActivityStopped();
                return;
            }
            case 3: {
                ((BaseWebViewClient.WebViewClientCallback) callback).onRenderProcessGone();
                return;
            }
            case 4: {
                Consumer localConsumer = (Consumer) callback;
                InterstitialAdBaseDelegate.i(localConsumer);
                return;
            }
            case 5: {
                // Passes the DiRegistry to a static rich media module helper.
                RichMediaLightModuleInterface.l((DiRegistry) callback);
                return;
            }
            case 6: {
                ((MraidInteractor.Callback) callback).processVisibilityParamsCheck();
                return;
            }
            case 7: {
                ((RichMediaWebView.Callback) callback).onRenderProcessGone();
                return;
            }
            case 8: {
                ((VastVideoPlayer.EventListener) callback).onUnmute();
                return;
            }
            case 9: {
                ((com.smaato.sdk.video.vast.vastplayer.p_2.a_2) callback).a();
                return;
            }
            case 10: {
                VastVideoAdPlayerView.a((VideoPlayerView) callback);
                return;
            }
            // Every kind other than 0 to 10 ends here.
            default: {
                ((VastElementPresenter.Listener) callback).onRenderProcessGone();
                return;
            }
        }
    }
}
