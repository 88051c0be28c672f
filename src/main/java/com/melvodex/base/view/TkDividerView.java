/*
 * Draws a plain divider: a filled rectangle covering the view's measured size, colored for the
 * current light or dark theme. Every constructor runs loadAttributes, which sets type and picks
 * the color pair; onMeasure uses type for the default thickness when the parent does not fix the
 * height.
 */
package com.melvodex.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melvodex.base.R;

import androidx.core.content.ContextCompat;

import app.util.AppUtil;
import app.util.DimenUtils;

public class TkDividerView extends View {

    public final Context context;
    public int lightColor;
    public int darkColor;
    public int type;
    public Paint paint ;

    public TkDividerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        loadAttributes(attrs);
    }

    /**
     * Built without attributes, so type stays 0 and gets the same colors and 1 px height as type
     * 1.
     */
    public TkDividerView(Activity context) {
        super(context);
        this.context = context;
        loadAttributes(null);
    }

    public TkDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context= context;
        loadAttributes(attrs);
    }

    public final void loadAttributes(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TkDividerView);
            type=a.getInt(R.styleable.TkDividerView_type,1);
            a.recycle();
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (type == 2) {
            lightColor = ContextCompat.getColor(context, R.color.background_gray_l);
            darkColor = ContextCompat.getColor(context, R.color.background_gray_d);
        }else{
            lightColor = ContextCompat.getColor(context, R.color.grey_dcdc);
            darkColor = ContextCompat.getColor(context, R.color.background_black_3e);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The color is picked on every draw, so a theme change shows up at the next redraw without
        // rebuilding the view.
        paint.setColor(AppUtil.isLightTheme(context) ? lightColor : darkColor);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);

    }

    @Override
    public final void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = heightMeasureSpec;
        // Width is taken from the spec's size whatever its mode, so the divider spans what the
        // parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        if (heightMode != MeasureSpec.EXACTLY) {
            // Without an exact height, type 2 is 12dp tall and every other type is 1 pixel.
            if (type == 2) {
                height = DimenUtils.dpToPx(context, 12);
            } else {
                height = 1;
            }


        }
        setMeasuredDimension(width, height);

    }

}
