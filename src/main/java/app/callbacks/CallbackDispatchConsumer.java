/*
 * Bundles twelve one-argument callbacks behind a single Consumer. The id given at construction
 * picks a branch, and accept casts its argument to that branch's type. It then either calls a
 * method on the argument or hands it to a static helper. The branches tear down a WebView, forward
 * MRAID and VAST player events, report a JavaScript prompt dialog as an ad violation, and detach
 * or notify a VAST element presenter.
 */
package app.callbacks;

import android.webkit.WebView;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.util.fi.FunctionUtils;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;
import com.smaato.sdk.core.webview.WebViewHelperUtil;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView$c;
import com.smaato.sdk.video.vast.parser.MediaFileParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

// Runs one of several actions on the given object, chosen by its id.
public final class CallbackDispatchConsumer implements Consumer {
    /**
     * No case handles 0, so id 0 falls to the default branch and calls onRenderProcessGone, just
     * like 12 and above or any negative value.
     */
    public final int $id;

    public CallbackDispatchConsumer(int i) {
        this.$id = i;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        // If a branch calls a method on a null argument, it throws NullPointerException. A
        // mismatched type throws ClassCastException at the cast.
        switch (this.$id) {
            case 1:
                WebViewHelperUtil.resetAndDestroyWebViewSafely((WebView) obj);
                return;
            case 2:
                Objects.requireNonNull(((com.smaato.sdk.core.browser.a_2) obj).b.e).goForward();
                return;
            case 3:
                FunctionUtils.a(obj);
                return;
            case 4:
                DiAdQualityViolationReporterLayer.b((DiRegistry) obj);
                return;
            case 5:
                ((MraidInteractor.Callback) obj).processVisibilityParamsCheck();
                return;
            case 6:
                MraidInteractor.H((MraidInteractor.Callback) obj);
                return;
            case 7:
                {
                    RichMediaWebView.Callback callback = (RichMediaWebView.Callback) obj;
                    // value is read but not used
                    int ignored = RichMediaWebView$c.b;
                    // Sibling consumers send JS_ALERT_DIALOG and JS_CONFIRM_DIALOG the same way,
                    // so the three dialog kinds differ only in this string.
                    callback.onAdViolation("JS_PROMPT_DIALOG", "");
                    return;
                }
            case 8:
                MediaFileParser.b((ParseError) obj);
                return;
            case 9:
                ((VastVideoPlayer.EventListener) obj).onAdError();
                return;
            case 10:
                ((VastVideoPlayer.EventListener) obj).onComplete();
                return;
            case 11:
                ((VastElementPresenter) obj).detachView();
                return;
            // Reached by ids 0 and 12 upward, and by negative ids.
            default:
                ((VastElementPresenter) obj).onRenderProcessGone();
                return;
        }
    }
}
