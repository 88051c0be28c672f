package com.syledor.tapatalkpro.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: spacing between columns and rows, edgeSpacing at the left,
 * right and top edges. Leading header rows (headerCount, headerOffset) and trailing footer rows
 * (footerCount) span the grid and get no gaps.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spanCount = 1;
    public int spacing;
    public int edgeSpacing;
    public int headerCount;
    public int headerOffset;
    public int footerCount;

    /** The same gap between cells and at the edges. */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
        this.edgeSpacing = spacing;
    }

    /** The gap at the edges. */
    public void setOffset(int edgeSpacing) {
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        int leading = headerCount + headerOffset;
        if (position == RecyclerView.NO_POSITION || position < leading || position >= itemCount - footerCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int columns = Math.max(1, spanCount);
        int index = position - leading;
        int column = index % columns;
        // Each cell gives up the same width: both edges plus the gaps, shared by the columns.
        float perCell = (2f * edgeSpacing + (columns - 1) * spacing) / columns;
        float left = edgeSpacing + column * (spacing - perCell);
        outRect.left = Math.round(left);
        outRect.right = Math.round(perCell - left);
        outRect.top = index < columns ? edgeSpacing : 0;
        outRect.bottom = spacing;
    }
}
