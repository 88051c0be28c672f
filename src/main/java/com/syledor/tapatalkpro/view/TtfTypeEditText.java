/*
 * Passes each of the three usual view constructors straight to AppCompatEditText, so the field can
 * be built from code, from XML, or from XML with a default style; it adds nothing else.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The search field: an edit text in the app's typeface. */
public class TtfTypeEditText extends AppCompatEditText {

    public TtfTypeEditText(Context context) {
        super(context);
    }

    public TtfTypeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TtfTypeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
