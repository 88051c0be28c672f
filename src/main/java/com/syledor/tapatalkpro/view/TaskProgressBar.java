/*
 * Draws a square, circular progress ring with a line of text in its centre. onMeasure fixes the
 * size, radius and ring width. updateShader turns those values and percent into arc bounds and a
 * gradient. onDraw paints the track circle, then either a start-mark shadow (percent 0) or the
 * gradient arc with a rounded end cap, and finally the text. setPercent reruns updateShader so the
 * gradient follows the arc's end, and onSizeChanged does the same after layout.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.melvodex.volvocarsclub.R;

import app.util.DimenUtils;
import app.util.ThemeDrawables;

public class TaskProgressBar extends View {

    public String text;
    public int radius;
    public RectF outerRect;
    public RectF startCapRect;  //マークの辺り
    public RectF endCapRect;   //マークの辺り
    public Paint shadowTrackPaint; //内円の陰の影

    public int trackColor ;//内円のブラシの色
    public static final int startColor = Color.parseColor("#ff8b01"); //数字を囲んでいるリングの開始の色
    public static final int endColor = Color.parseColor("#f93801");   //数字を囲んでいるリングの終点の色
    public int shadowColor = Color.parseColor("#c6c6c6");

    public Paint trackPaint;   //内円のブラシ
    public Paint progressPaint;    //数字を囲んでいるリングのブラシ
    public Paint shadowProgressPaint;  //数字を囲んでいるリングの陰の影のブラシ

    public int strokeWidth;    //数字を囲んでいるリングの幅

    public TextPaint textPaint;
    public int textColor;
    public Rect textBounds;

    public float percent = 0; //％：リングの色付けの長さ
    public final float ringWidthFactor = 6.23f; // リングの内側の円の直径とリングの幅の比


    public TaskProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackColor = ThemeDrawables.getThemedColor(getContext(),R.color.common_task_progressbar_bg_color_light,R.color.common_task_progressbar_bg_color_dark);
        textColor = ThemeDrawables.getThemedColor(getContext(),com.melvodex.iap.R.color.all_black,com.melvodex.iap.R.color.all_white);
        shadowColor = ThemeDrawables.getThemedColor(getContext(),R.color.common_progressbar_shadow_color_light,R.color.common_progressbar_shadow_color_dark);

        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setAntiAlias(true);

        shadowTrackPaint = new Paint();
        shadowTrackPaint.setColor(trackColor);
        float dx = getResources().getDimension(R.dimen.common_award_task_progress_shadow_dx);
        float shadowRadius = getResources().getDimension(R.dimen.common_award_task_progress_shadow_radius);
        shadowTrackPaint.setShadowLayer(shadowRadius, dx, 0, shadowColor);
        shadowTrackPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(startColor);

        shadowProgressPaint = new Paint();
        shadowProgressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shadowProgressPaint.setAntiAlias(true);
        shadowProgressPaint.setColor(endColor);
        float dy = getResources().getDimension(R.dimen.common_award_task_progress_shadow_dy);
        shadowProgressPaint.setShadowLayer(shadowRadius, 0, dy, shadowColor);

        outerRect = new RectF();

        startCapRect = new RectF();
        endCapRect = new RectF();

        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(DimenUtils.getDimension(getContext(), com.melvodex.iap.R.dimen.text_size_14));

        textBounds = new Rect();
    }
// ビューのサイズの測定
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the larger measured side and forces both dimensions to it, so the ring is always a
        // circle; radius is half of that side.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        radius = size / 2;
        // Ring width is size / (factor + 1); a 100 px view gives 100 / 7.23 ≈ 13.8, truncated to
        // 13.
        strokeWidth = (int) ((1 / (ringWidthFactor + 1)) * size);
        setMeasuredDimension(size, size);
    }

// ビューのサイズを変更した後
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }
//ブラシの設定
    public final void updateShader() {
        // The stroke is centred on the rect edge, so insetting by half the stroke keeps the ring
        // inside the view; with size 100 and stroke 13 (13 / 2 = 6 in int math) the rect spans 6
        // to 94.
        outerRect.set(strokeWidth / 2, strokeWidth / 2, radius * 2 - strokeWidth / 2, radius * 2 - strokeWidth / 2);
        // A stroke-sized square at top centre, where the arc starts; for radius 50 and stroke 13
        // it spans 44,0 to 56,13.
        startCapRect.set(radius - strokeWidth / 2, 0, radius + strokeWidth / 2, strokeWidth);
        // Angle of the arc's end in canvas degrees, equal to percent × 360 − 90, so percent 0.25
        // gives 0° (3 o'clock) and 0.5 gives 90° (6 o'clock).
        float angX = 270.f + percent * 360.f - 360.f;
        float mX = strokeWidth * 1.0f / 2;
        float sinX = (float) Math.sin(Math.toRadians(angX));
        // When the sine or cosine is exactly zero, the coordinate falls back to the centre line
        // instead of calling the helper.
        float endY = sinX == 0 ? radius : android.support.v4.media.d_2.arcEndCoordinate(radius, mX, sinX, radius);
        float cosX = (float) Math.cos(Math.toRadians(angX));
        float endX = cosX == 0 ? radius : android.support.v4.media.d_2.arcEndCoordinate(radius, mX, cosX, radius);
        // The gradient runs from the arc start on the ring's centre line at the top toward the
        // computed end point, and is mirrored beyond it.
        Shader colorShader = new LinearGradient(radius, mX, endX, endY, startColor, endColor, Shader.TileMode.MIRROR);
        progressPaint.setShader(colorShader);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Stroke width and colour are set here because strokeWidth is only known after measuring.
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(trackColor);
        canvas.drawCircle(radius, radius, radius - strokeWidth / 2, trackPaint);

        if (percent == 0) {
            // With no progress, only a filled half disc is drawn as a shadowed start mark: the
            // right half of startCapRect, filled because shadowTrackPaint keeps the default FILL
            // style.
            canvas.drawArc(startCapRect, 270, 180, false, shadowTrackPaint);
        } else {
            float angle = 360.f * percent;
            boolean isEnd = percent == 1.f;
            if (!isEnd) {
                progressPaint.setStrokeCap(Paint.Cap.ROUND);
                canvas.save();
                // endCapRect sits at 3 o'clock, and rotating by angle − 90 about the centre moves
                // it onto the arc end; percent 0.75, for example, rotates 180° to 9 o'clock. The
                // half disc is drawn before the arc, so the arc's round cap covers it and only its
                // shadow shows. restore keeps the rotation off the arc.
                float rotation = 270 + angle - 360.f;
                if (rotation != 0)
                    canvas.rotate(rotation, radius, radius);
                endCapRect.set(radius * 2 - strokeWidth, radius - strokeWidth / 2, radius * 2, radius + strokeWidth / 2);
                canvas.drawArc(endCapRect, 0, 180, false, shadowProgressPaint);
                canvas.restore();
            } else {
                // A full ring gets a butt cap and no end disc, so the closed circle shows no bump;
                // this replaces the round cap set in updateShader, which is why the cap is set
                // again on every draw.
                progressPaint.setStrokeCap(Paint.Cap.BUTT);
            }
            canvas.drawArc(outerRect, 270, angle, false, progressPaint);
        }
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Shifts the baseline so the middle of the font's top-to-bottom box lands on the view's
        // centre.
        float offsetY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;

        canvas.drawText(text, radius, radius + offsetY, textPaint);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setPercent(float percent) {
        // Equal values skip the shader rebuild and the redraw.
        if (this.percent != percent) {
            this.percent = percent;
            updateShader();
            invalidate();
        }
    }

}
