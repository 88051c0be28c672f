/*
 * Passes a stored URL and the callback given to accept to one of two static methods, chosen by the
 * kind set at construction. Kind 0 goes to BaseWebViewClient.a with a WebViewClientCallback, and
 * every other kind goes to MraidInteractor.h.
 */
package app.richmedia.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class UrlCallbackConsumer implements Consumer {
    public final int kind;
    public final String url;

    public UrlCallbackConsumer(String url, int kind) {
        this.kind = kind;
        this.url = url;
    }

    @Override
    public final void accept(Object callback) {
        int kind = this.kind;
        String url = this.url;
        switch (kind) {
            case 0:
                BaseWebViewClient.a(url, (BaseWebViewClient.WebViewClientCallback) callback);
                return;
            default:
                MraidInteractor.h(url, (MraidInteractor.Callback) callback);
                return;
        }
    }
}
