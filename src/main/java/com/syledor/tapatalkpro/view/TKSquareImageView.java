/*
 * Forces an avatar image view to be square, taking the side from either its measured width or its
 * measured height, as chosen by a styled attribute.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.R;
import com.melvodex.base.view.TKAvatarImageView;

public class TKSquareImageView extends TKAvatarImageView {
    public int measureByHeight = 0;

    public TKSquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKSquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        try {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.TKSquareImageView);
            // Stays 0 when the attribute is absent or reading it throws, so sizing by width is the
            // default.
            measureByHeight = a.getInt(0, 0);
            a.recycle();
        } catch (Exception e) {

        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After the base measure, 0 makes the side the measured width and any other value the
        // measured height, so a 300 by 200 result becomes 300 by 300 or 200 by 200; the max width
        // and height are capped to that same side.
        if(measureByHeight == 0) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
            setMaxWidth(getMeasuredWidth());
            setMaxHeight(getMeasuredWidth());
        } else {
            setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
            setMaxHeight(getMeasuredHeight());
            setMaxWidth(getMeasuredHeight());
        }
    }
}
