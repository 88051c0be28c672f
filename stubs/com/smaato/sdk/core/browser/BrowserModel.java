// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the model of its
// in-app browser: the web view it loads and the URL it was asked for.
package com.smaato.sdk.core.browser;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.smaato.sdk.core.log.Logger;

public class BrowserModel {
    public Logger a;
    public SmaatoCookieManager d;
    public WebView e;
    public String g;

    public interface Callback {
        void onGeneralError(int code, String message, String detail);

        void onHttpError(WebResourceRequest request, WebResourceResponse response);

        void onRenderProcessGone();
    }
}
