// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: its web view helper.
package com.smaato.sdk.core.webview;

import android.webkit.WebView;

public final class WebViewHelperUtil {

    private WebViewHelperUtil() {
    }

    public static void resetAndDestroyWebViewSafely(WebView webView) {
        webView.stopLoading();
        webView.destroy();
    }
}
