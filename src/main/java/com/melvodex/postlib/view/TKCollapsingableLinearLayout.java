/*
 * Extends LinearLayout so that, once collapsible is set, each measure pass caps its height at
 * maxCollapsedHeight. Each pass also reports to an optional listener whether the view collapsed.
 * The constructor derives a default cap from the display size minus the action bar and fixed dp
 * offsets, and setMaxHeightWhenCollapsing replaces it. collapsible starts false, so nothing
 * collapses until a caller sets that public field.
 */
package com.melvodex.postlib.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.melvodex.postlib.R;

import app.util.DimenUtils;

public class TKCollapsingableLinearLayout extends LinearLayout {

    public int maxCollapsedHeight;
    public boolean collapsed;
    public boolean collapsible;
    public CollapsingListener collapsingListener;

    public TKCollapsingableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKCollapsingableLinearLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        collapsible = false;

        // The context must be an Activity; any other context throws ClassCastException here.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);

        int offsey = 0;
        try {
            final TypedValue typedValue = new TypedValue();
            if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                int height = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
                // The offset is the action bar height plus 54 + 32 + 44 = 130dp converted by
                // DimenUtils. If the attribute does not resolve or anything throws, the offset
                // stays 0 and the full display dimension becomes the cap.
                offsey =
                        DimenUtils.dpToPx(context, 54) +
                                DimenUtils.dpToPx(context, 32) +
                                height +
                                DimenUtils.dpToPx(context, 44);
            }
        } catch (Exception ignored) {
        }
        // Portrait takes the display height and any other orientation the display width. The value
        // is fixed at construction and is not recomputed after a rotation.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            maxCollapsedHeight = dm.heightPixels - offsey;
        } else {
            maxCollapsedHeight = dm.widthPixels - offsey;
        }
    }

    public void setMaxHeightWhenCollapsing(int maxCollapsedHeight) {
        this.maxCollapsedHeight = maxCollapsedHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxCollapsedHeight > 0 && collapsible) {
            // The height must exceed the cap by more than the quote_code_deviation dimension to
            // collapse. With a cap of 1000 and a deviation of 20, a height of 1015 stays full but
            // 1021 is cut to 1000.
            if (maxCollapsedHeight + getResources().getDimensionPixelOffset(R.dimen.quote_code_deviation)< getMeasuredHeight()) {
                collapsed = true;
                setMeasuredDimension(getMeasuredWidth(), maxCollapsedHeight);
            } else {
                collapsed = false;
            }
        } else {
            collapsed = false;
        }
        // The listener runs on every measure pass, even when the state has not changed, so its
        // handler must tolerate repeated identical calls.
        if (collapsingListener != null) {
            collapsingListener.onCollapsingChanged(collapsed);
        }
    }

    public void setOnCollapsingListener(CollapsingListener collapsingListener) {
        this.collapsingListener = collapsingListener;
    }

    public interface CollapsingListener {
        void onCollapsingChanged(boolean collapsed);
    }
}
