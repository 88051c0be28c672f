/*
 * A FrameLayout that always measures itself square: it runs the normal frame measurement, then
 * forces the measured height to equal the measured width.
 */
package com.syledor.tapatalkpro.photo_selector.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public final void onMeasure(int w, int h) {
        super.onMeasure(w, h);
        int measuredWidth = getMeasuredWidth();
        setMeasuredDimension(measuredWidth, measuredWidth);
    }
}
