/*
 * Routes the callback given to accept to one of three handlers, chosen by the integer kind fixed
 * at construction, together with two captured targets. Kinds 0 and 1 pass both targets and the
 * callback to static methods on BaseWebViewClient and RichMediaAdContentView. Any other kind sends
 * a URL to a RichMediaWebView.Callback, along with the clicked flag reached through the first
 * target's this$0 field.
 */
package app.richmedia.callbacks;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.richmedia.mraid.presenter.ResizeParams;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;

public final class MultiTargetConsumer implements Consumer {
    public final int kind;
    public final Object targetA;
    public final Object targetB;

    public MultiTargetConsumer(int kind, Object targetA, Object targetB) {
        this.kind = kind;
        this.targetA = targetA;
        this.targetB = targetB;
    }

    @Override
    public final void accept(Object callback) {
        int kind = this.kind;
        Object second = this.targetB;
        Object first = this.targetA;
        // Targets are held as Object and cast per branch, so a kind paired with the wrong target
        // types fails with ClassCastException inside accept, not at construction.
        switch (kind) {
            case 0:
                BaseWebViewClient.c((WebResourceRequest) first, (WebResourceResponse) second, (BaseWebViewClient.WebViewClientCallback) callback);
                return;
            case 1:
                RichMediaAdContentView.b((RichMediaAdContentView) first, (RichMediaWebView) second, (ResizeParams) callback);
                return;
            default:
                RichMediaWebView.b webViewClientCallback = (RichMediaWebView.b) first;
                String url = (String) second;
                ((RichMediaWebView.Callback) callback).handleMraidUrl(url, webViewClientCallback.this$0.clicked);
                return;
        }
    }
}
