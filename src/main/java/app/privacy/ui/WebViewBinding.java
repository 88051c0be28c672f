/*
 * Holds only a WebView; the ConstraintLayout root passed to the constructor is not kept.
 */
package app.privacy.ui;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebViewBinding {
    public final WebView webView;

    public WebViewBinding(
            ConstraintLayout rootView,
            WebView webView) {
        this.webView = webView;
    }
}
