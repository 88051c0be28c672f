/*
 * Extends QuoteSpan so that its leading margin equals the measured width of the content's first
 * four characters in the view's paint. Content of four characters or fewer is measured as "ABCD"
 * instead. The indent therefore grows or shrinks with the view's font size.
 */
package com.melvodex.postlib.view;

import android.text.SpannableString;
import android.text.style.QuoteSpan;

public class IndentQuoteSpan extends QuoteSpan {
    public final int leadingMarginPx;

    public IndentQuoteSpan(TtfTypeTextView tv, SpannableString content) {
        super(0);

        CharSequence valueForTest = "ABCD";
        if (content.length() > 4) {
            valueForTest = content.subSequence(0, 4);
        }

        int measuredTextLength = (int) tv.getPaint().measureText(valueForTest, 0, valueForTest.length());
        leadingMarginPx = measuredTextLength;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return leadingMarginPx;
    }
}
