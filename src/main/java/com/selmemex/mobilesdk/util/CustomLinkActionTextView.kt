/*
 * Passes an HTML string through s_2.fromHtml, swaps each resulting URLSpan for a LinkSpan built
 * from that span and this view, then displays the text with tappable links. The listener is stored
 * for link handling and can be set through the field or its setter.
 */
package com.selmemex.mobilesdk.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.jvm.internal.s_2
import app.util2.LinkClickListener
import consent.ui.LinkSpan

class CustomLinkActionTextView : AppCompatTextView {
    @JvmField
    var linkClickListener: LinkClickListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setHTMLText(text: String?) {
        val html = s_2.fromHtml(text)
        val stringBuilder = SpannableStringBuilder(html)

        // Collects every URLSpan over the whole converted text.
        val urls: Array<URLSpan> = stringBuilder.getSpans(0, html.length, URLSpan::class.java)
        urls.forEach { urlSpan ->
            val start = stringBuilder.getSpanStart(urlSpan)
            val end = stringBuilder.getSpanEnd(urlSpan)
            val flags = stringBuilder.getSpanFlags(urlSpan)
            // The new span reuses the old span's start, end and flags, so the same characters stay
            // linked with the same span behaviour.
            stringBuilder.setSpan(
                LinkSpan(
                    urlSpan,
                    this
                ),
                start,
                end,
                flags
            )
            stringBuilder.removeSpan(urlSpan)
        }
        setText(stringBuilder)
        // Without LinkMovementMethod, taps would not reach the clickable spans.
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun setLinkClickListener(listener: LinkClickListener) {
        linkClickListener = listener
    }
}
