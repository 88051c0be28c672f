package com.syledor.tapatalkpro.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between list rows with no drawn divider: a row the action names as the first of a group
 * gets a gap above it, a row it names as the last gets a gap below it, other rows touch.
 */
public class NoDividerItemDecoration extends RecyclerView.ItemDecoration {

    public interface NoDividerItemDecorationAction {
        boolean isFirstItem(int position);

        boolean isLastItem(int position);
    }

    public final NoDividerItemDecorationAction action;

    public NoDividerItemDecoration(NoDividerItemDecorationAction action) {
        this.action = action;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || action == null) {
            return;
        }
        int gap = Math.round(8 * view.getResources().getDisplayMetrics().density);
        outRect.top = position > 0 && action.isFirstItem(position) ? gap : 0;
        outRect.bottom = action.isLastItem(position) ? gap : 0;
    }
}
