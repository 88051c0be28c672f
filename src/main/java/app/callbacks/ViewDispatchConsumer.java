/*
 * Bundles ten one-argument callbacks into one Consumer whose constructor id selects the branch.
 * accept casts its argument for that branch and then acts on it. It reports a viewability load,
 * destroys an ad content view, signals MRAID load completion, reports a JavaScript confirm dialog
 * as an ad violation, or forwards a VAST click. Otherwise it gives the argument to a static helper
 * in the browser activity, interstitial, rewarded, parser or player layer.
 */
package app.callbacks;

import android.widget.ProgressBar;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.rewarded.view.RewardedAdDelegate;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView$c;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;

// Runs one of several actions on the given object, chosen by its id.
public final class ViewDispatchConsumer implements Consumer {
    /**
     * Values 0 to 8 select their case; anything else, 9 included, forwards an ad click to a
     * VastVideoPlayer.EventListener.
     */
    public final int $id;

    public ViewDispatchConsumer(int i) {
        this.$id = i;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        // The cast happens before any call, so an argument of the wrong type throws
        // ClassCastException and nothing runs.
        switch (this.$id) {
            case 0:
                SmaatoSdkBrowserActivity.i((ProgressBar) obj);
                return;
            case 1:
                ((ViewabilityTracker) obj).trackLoaded();
                return;
            case 2:
                ((AdContentView) obj).destroy();
                return;
            case 3:
                InterstitialAdBaseDelegate.e((Consumer) obj);
                return;
            case 4:
                RewardedAdDelegate.q((Consumer) obj);
                return;
            case 5:
                ((MraidInteractor.Callback) obj).processLoadCompleted();
                return;
            case 6:
                {
                    RichMediaWebView.Callback callback = (RichMediaWebView.Callback) obj;
                    // value is read but not used
                    int ignored = RichMediaWebView$c.b;
                    // Sends the confirm-dialog type with an empty second argument, following the
                    // same pattern as the alert and prompt branches in the sibling consumers.
                    callback.onAdViolation("JS_CONFIRM_DIALOG", "");
                    return;
                }
            case 7:
                AdParser.b((ParseError) obj);
                return;
            case 8:
                DiPlayerLayer.y((DiRegistry) obj);
                return;
            default:
                ((VastVideoPlayer.EventListener) obj).onAdClick();
                return;
        }
    }
}
