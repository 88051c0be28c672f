/*
 * Image view that always lays out as a square whose side is the width its parent allowed.
 */
package com.melvodex.base.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquaredImageView extends AppCompatImageView {

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The normal measure pass picks the width first, and that width is then reused as the
        // height, so a 300-pixel width gives 300x300 whatever the height spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        setMaxWidth(getMeasuredWidth());
        setMaxHeight(getMeasuredWidth());
    }

}
