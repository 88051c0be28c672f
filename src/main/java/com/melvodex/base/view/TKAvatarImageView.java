/*
 * An image view that can clip what it draws to a circle or a rounded rectangle. Both shapes come
 * from XML attributes or from setCircle and setCornerRadius. draw paints the mask shape into a
 * saved layer and then draws the view into a second layer with an SRC_IN paint, so only the pixels
 * that fall inside the shape are kept. onLayout keeps both rectangles equal to the view's current
 * size. The background setters copy any plain color into that SRC_IN paint.
 */
package com.melvodex.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.melvodex.base.R;

import app.util.ThemeDrawables;

public class TKAvatarImageView extends AppCompatImageView {
    public boolean circle = false;
    public float cornerRadius = 0;

    public RectF bounds = new RectF();
    public RectF clipBounds = new RectF();
    public Paint maskPaint;
    public Paint backgroundPaint;


    public TKAvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKAvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(attrs != null) {
            TypedArray array = this.getContext().getTheme().obtainStyledAttributes(attrs,  R.styleable.TKAvatarImageView, 0, 0);
            this.circle = array.getBoolean(R.styleable.TKAvatarImageView_isCircle, false);
            // getDimension returns pixels, so a radius given in dp in XML arrives here already
            // converted.
            this.cornerRadius = array.getDimension(R.styleable.TKAvatarImageView_cornerRadius, 0);
        }

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        // Draws the mask shape, with its color chosen by theme.
        maskPaint.setColor(ThemeDrawables.getThemedColor(getContext(), R.color.text_white, R.color.black_1c1c1f));

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        // SRC_IN keeps the image's pixels only where the mask shape has already been drawn.
        backgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Both rectangles start at 0,0 because draw works in the view's own coordinates.
        bounds.set(0, 0, this.getWidth(), this.getHeight());
        clipBounds.set(0,0, this.getWidth(), this.getHeight());
    }

    @Override
    public final void draw(Canvas canvas) {
        // With no circle and a radius of 0, the view draws normally with no layers.
        if(circle || (cornerRadius > 0) ) {
            // Draw the mask shape first, then composite the image onto it with SRC_IN
            canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
            if(circle) {
                // The radius is half the shorter side, so a 100x60 view gets a circle of radius 30
                // at its center.
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2f, maskPaint);
            } else {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, maskPaint);
            }

            canvas.saveLayer(clipBounds, backgroundPaint, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // The null check is needed because the View constructor can apply an XML background before
        // backgroundPaint is created.
        if(background instanceof ColorDrawable && backgroundPaint != null) {
            backgroundPaint.setColor(((ColorDrawable) background).getColor());
        }
        super.setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Same guard as setBackground, since this can also run before the paint exists.
        if(backgroundPaint != null) {
            backgroundPaint.setColor(color);
        }
        super.setBackgroundColor(color);
    }


    public void setCircle(boolean circle) {
        // Redraws only when the value actually changes.
        if(this.circle != circle) {
            this.circle = circle;
            this.invalidate();
        }
    }

    public void setCornerRadius(float cornerRadius) {
        if(this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            invalidate();
        }
    }
}
