package com.selmemex.mobilesdk.ui.activity

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.privacy.ui.WebViewBinding

/**
 * Shows a page the consent screens link to: a link in their texts ("introductions_url") or a
 * vendor's privacy policy ("privacy_url"), inside the app.
 */
class WebViewScreen : AppCompatActivity() {

    private var binding: WebViewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = ConstraintLayout(this)
        val webView = WebView(this)
        root.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(root)
        binding = WebViewBinding(root, webView)
        // Pages open in this view instead of handing the link to a browser.
        webView.webViewClient = WebViewClient()
        val url = intent.getStringExtra("introductions_url") ?: intent.getStringExtra("privacy_url")
        if (!url.isNullOrEmpty()) {
            webView.loadUrl(url)
        }
    }
}
