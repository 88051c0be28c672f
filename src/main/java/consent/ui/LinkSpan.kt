package consent.ui

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import com.selmemex.mobilesdk.util.CustomLinkActionTextView
import privacy.consent.LinkContentType

/**
 * Stands in place of a URLSpan of a CustomLinkActionTextView: a tap goes to the text view's
 * LinkClickListener instead of opening the URL. An http(s) link is a web page; any other link in
 * the consent texts is the "reject all" action.
 */
class LinkSpan(val urlSpan: URLSpan, val textView: CustomLinkActionTextView) : ClickableSpan() {

    override fun onClick(widget: View) {
        val url = urlSpan.url ?: return
        val type = if (url.startsWith("http://") || url.startsWith("https://")) {
            LinkContentType.WEB_PAGE
        } else {
            LinkContentType.ACTION_REJECT_ALL
        }
        textView.linkClickListener?.onLinkClick(url, type)
    }
}
