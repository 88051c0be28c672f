package com.amazon.aps.ads.util.adview

import android.webkit.WebViewClient

/**
 * A [WebViewClient] that carries an on/off flag ([enabled]).
 */
abstract class AdWebViewClient : WebViewClient() {
    /**
     * Starts false, so a new client is off until something sets it.
     */
    @JvmField
    var enabled: Boolean = false
}
