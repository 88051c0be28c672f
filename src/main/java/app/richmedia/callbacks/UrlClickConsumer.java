/*
 * Delivers a stored URL by way of the callback passed to accept, routed by the kind set at
 * construction. Kind 0 hands the URL and a WebViewClientCallback to the static
 * BaseWebViewClient.d, and any other kind calls onUrlClicked on a RichMediaWebView.Callback.
 */
package app.richmedia.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;

public final class UrlClickConsumer implements Consumer {
    public final int kind;
    public final String url;

    public UrlClickConsumer(String url, int kind) {
        this.kind = kind;
        this.url = url;
    }

    @Override
    public final void accept(Object callback) {
        int kind = this.kind;
        String url = this.url;
        switch (kind) {
            case 0:
                BaseWebViewClient.d(url, (BaseWebViewClient.WebViewClientCallback) callback);
                return;
            default:
                ((RichMediaWebView.Callback) callback).onUrlClicked(url);
                return;
        }
    }
}
