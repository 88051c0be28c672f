// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the lambdas of its web
// view client that tell its callback of page events. No ad page is loaded, so they tell nothing.
package com.smaato.sdk.core.webview;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

public class BaseWebViewClient {
    public static void a(String url, WebViewClientCallback callback) { }
    public static void b(int code, String message, String url, WebViewClientCallback callback) { }
    public static void c(WebResourceRequest request, WebResourceResponse response, WebViewClientCallback callback) { }
    public static void d(String url, WebViewClientCallback callback) { }
    public static void e(WebResourceError error, WebResourceRequest request, WebViewClientCallback callback) { }

    public interface WebViewClientCallback {
        void onRenderProcessGone();
    }
}
