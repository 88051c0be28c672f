/*
 * Holds eleven one-argument callbacks behind one Consumer, selected by the id given at
 * construction. accept casts the argument for the chosen branch, then acts on it. It calls onPause
 * on a field of a browser object, runs a Runnable, triggers an MRAID visibility check, reports a
 * JavaScript alert dialog as an ad violation, or forwards VAST skip and impression events.
 * Otherwise it hands the argument to a static helper of the registry, interstitial or player
 * layer.
 */
package app.callbacks;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.ub.UbCommonInterface;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView$c;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;

// Runs one of several actions on the given object, chosen by its id.
public final class LifecycleDispatchConsumer implements Consumer {
    /**
     * There is no case 0, so 0, 11 and above, and negative values all run the default Runnable
     * branch. Cases 2 and 7 run the argument the same way, so ids 0, 2, 7 and 11 behave alike.
     */
    public final int $id;

    public LifecycleDispatchConsumer(int i) {
        this.$id = i;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.$id) {
            case 1:
                Objects.requireNonNull(((com.smaato.sdk.core.browser.a_2) obj).b.e).onPause();
                return;
            case 2:
                ((Runnable) obj).run();
                return;
            case 3:
                UbCommonInterface.d((DiRegistry) obj);
                return;
            case 4:
                InterstitialAdBaseDelegate.g((Consumer) obj);
                return;
            case 5:
                ((MraidInteractor.Callback) obj).processVisibilityParamsCheck();
                return;
            case 6:
                {
                    RichMediaWebView.Callback callback = (RichMediaWebView.Callback) obj;
                    // value is read but not used
                    int ignored = RichMediaWebView$c.b;
                    // Matches the prompt and confirm branches in the sibling consumers except for
                    // this type string; the second argument is an empty string here too.
                    callback.onAdViolation("JS_ALERT_DIALOG", "");
                    return;
                }
            case 7:
                ((Runnable) obj).run();
                return;
            case 8:
                DiPlayerLayer.w((DiRegistry) obj);
                return;
            case 9:
                ((VastVideoPlayer.EventListener) obj).onSkipped();
                return;
            case 10:
                ((VastVideoPlayer.EventListener) obj).onVideoImpression();
                return;
            default:
                ((Runnable) obj).run();
                return;
        }
    }
}
