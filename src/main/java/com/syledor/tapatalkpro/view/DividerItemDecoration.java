/*
 * Draws a one-pixel light grey line along the bottom of each row of a RecyclerView that is
 * currently laid out.
 */
package com.syledor.tapatalkpro.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel grey line under every row of a list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();

    public DividerItemDecoration() {
        paint.setColor(Color.LTGRAY);
    }

    /**
     * onDrawOver paints after the children, so the line lies on top of each row, inside its last
     * pixel row, rather than in extra space between rows.
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only the currently attached child views are visited.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(child.getLeft(), child.getBottom() - 1, child.getRight(), child.getBottom(), paint);
        }
    }
}
