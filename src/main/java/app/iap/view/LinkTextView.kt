/*
 * Defines the view calls a BaseSkuPresenter can make: messages, titled dialogs and text, link text
 * and URLs. It is typed through HostContextProvider over BaseSkuPresenter and Context.
 */
package app.iap.view

import android.text.Spanned
import android.text.method.LinkMovementMethod

import android.content.Context
import app.host.HostContextProvider

interface LinkTextView : HostContextProvider<BaseSkuPresenter, Context> {
    fun showMessage(message: String?)
    fun showDialog(title: String, message: String?)
    /**
     * Takes a prebuilt Spanned together with a LinkMovementMethod, which is what makes its link
     * spans respond to taps.
     */
    fun setLinkText(s: Spanned?, link: LinkMovementMethod?)
    fun showLinkText(linkText: String, url: String?)
    fun showUrl(url: String?)
    fun showTitledText(title: String, text: String?)
}
