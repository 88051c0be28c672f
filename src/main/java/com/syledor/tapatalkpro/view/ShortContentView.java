package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The preview text of a card: at most three lines, cut with an ellipsis.
 */
public class ShortContentView extends AppCompatTextView {

    public ShortContentView(Context context) {
        this(context, null);
    }

    public ShortContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(3);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
