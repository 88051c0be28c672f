/*
 * A frame that stacks a ring progress drawable filling the whole frame under a centered text
 * label. setPercent keeps the ring and the label in step.
 */
package com.melvodex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.DimenUtils;

import progress.RingProgressDrawable;

public class PercentWithTextPB extends FrameLayout {
    public RingProgressDrawable progressRing;
    public TextView percentText;

    public PercentWithTextPB(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentWithTextPB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        progressRing = new RingProgressDrawable(context);
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        progressRing.setLayoutParams(params);
        // The ring's stroke is 5dp, converted to pixels for this device.
        progressRing.setStrokeWidth(DimenUtils.dpToPx(context, 5.0F));

        percentText = new TextView(context);
        FrameLayout.LayoutParams percentTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        percentTextParams.gravity = Gravity.CENTER;
        percentText.setLayoutParams(percentTextParams);
        // The label starts at "0%" until the first valid setPercent call.
        percentText.setText("0%");

        // The ring is added first so the label draws on top of it.
        addView(progressRing);
        addView(percentText);
    }

    public void setPercent(int percent) {
        // Values outside 0 to 100 are ignored, so both the ring and the label keep their previous
        // value. For example, 42 shows "42%", while 150 or -1 leave the display unchanged.
        if (percent >= 0 && percent <= 100) {
            progressRing.setPercent(percent);
            percentText.setText(percent + "%");
        }
    }
}
