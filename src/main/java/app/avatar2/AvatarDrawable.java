/*
 * Draws a rectangle, rounded or square, filled with a colour and showing the upper-cased first
 * letter of a name in the centre. The constructor fixes the letter, the background colour, the
 * white text paint and the shape key once. draw only reads these and the current bounds. A name
 * that is empty or only whitespace leaves nothing for substring(0, 1), which then throws
 * StringIndexOutOfBoundsException.
 */
package app.avatar2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.melvodex.base.R;

import compat.ColorCompat;
import app.util.DimenUtils;

public final class AvatarDrawable extends Drawable {
    public final Context context;
    public final Rect textBounds = new Rect();

    public final Paint backgroundPaint;
    public final Paint textPaint;

    public String initial = "";
    public String shapeType = "";

    public AvatarDrawable(Context context, String name, String shapeType, float textSize) {
        this.context = context;
        String aux = name.trim();
        initial = aux.substring(0, 1).toUpperCase();

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        // Determine color
        int colorId = (aux.trim().charAt(0) * aux.trim().length()) % 30;
        String[] colorArray = context.getResources().getStringArray(R.array.randomColorArray);
        // An index past the end of the resource array sets no colour, and the paint keeps its
        // default.
        if (colorId >= 0 && colorId < colorArray.length) {
            backgroundPaint.setColor(Color.parseColor(colorArray[colorId]));
        }

        textPaint = new Paint();
        textPaint.setColor(ColorCompat.getColor(context, R.color.all_white));
        // A textSize of 0 falls back to the tk_textsize_23 dimension resource.
        if (textSize == 0) {
            textPaint.setTextSize(context.getResources().getDimension(R.dimen.tk_textsize_23));
        } else {
            textPaint.setTextSize(textSize);
        }
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        this.shapeType = shapeType;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;
        float textX = width / 2f;
        textPaint.getTextBounds(initial, 0, initial.length(), textBounds);
        // drawText places text by its baseline, so half the glyph height is added to centre the
        // letter. height() is an int, so a height of 17 halves to 8, and a 100-pixel box puts the
        // baseline at 58.
        float textY = height / 2f + textBounds.height() / 2;
        RectF rect = new RectF(0, 0, width, height);
        // Any other shapeType, null or empty included, gets rounded corners. The literal-first
        // equals needs no null check.
        if ("no_round_corner_rect_type".equals(shapeType)) {
            canvas.drawRect(rect, backgroundPaint);
        } else {
            canvas.drawRoundRect(rect, DimenUtils.toPixels(context, 3), DimenUtils.toPixels(context, 3), backgroundPaint);
        }
        canvas.drawText(initial, textX, textY, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
