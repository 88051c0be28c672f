package app.sidemenu;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Hides the fragment's loading view once its page has finished loading. */
public final class WebClient extends WebViewClient {
    public final WebViewFragment fragment;

    public WebClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.loadingView.setVisibility(View.GONE);
    }
}
