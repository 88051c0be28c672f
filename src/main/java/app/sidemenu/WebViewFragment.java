/*
 * Shows a web page in a WebView. url and title are public fields read in onActivityCreated, so
 * they must be set before then. onCreateView finds the web view and the loading view.
 * onActivityCreated sets the action bar title and up arrow, shows the loading view and starts
 * loading through a WebClient. Menu item 1001 reloads the page.
 */
package app.sidemenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.base2.BaseFragment;

import com.melvodex.volvocarsclub.R;

public class WebViewFragment extends BaseFragment {

    public WebView webView;
    public View loadingView;

    public String url;

    public String title = "";


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.webview_fragment, container, false);
        // The id comes from com.smaato.sdk.R; webview_fragment must contain a view with that id,
        // or webView stays null.
        webView =  rootView.findViewById(com.smaato.sdk.R.id.webView);
        loadingView = rootView.findViewById(R.id.loading);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an AppCompatActivity, or the cast throws ClassCastException. A host
        // without an action bar skips the title setup.
        ActionBar action = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (action != null) {
            action.setDisplayShowTitleEnabled(true);
            action.setDisplayShowHomeEnabled(true);
            action.setDisplayHomeAsUpEnabled(true);
            action.setTitle(title);
        }
        // The loading view is shown here; the web client set below hides it.
        loadingView.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new WebClient(this));
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // refresh menu item
        if (item.getItemId() == 1001) {
            // Loading a javascript: URL runs location.reload inside the current page instead of
            // navigating away.
            webView.loadUrl("javascript:window.location.reload( true )");
        }
        return super.onOptionsItemSelected(item);
    }
}
