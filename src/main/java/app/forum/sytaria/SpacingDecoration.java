/*
 * Adds a 12 dp top gap above selected rows of the sytaria list. On every layout pass it reads the
 * owner fragment's current adapter and uses its expandable manager to turn each adapter position
 * into a packed group and child position.
 */
package app.forum.sytaria;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import app.util.DimenUtils;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final SytariaBrowseFragment owner;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);

        SytariaAdapter adapter = this.owner.adapter;
        // A view being removed reports NO_POSITION (-1), and such a view gets no gap.
        boolean hasTopSpace = position >= 0;
        if (hasTopSpace) {
            long packedPosition = adapter.expandManager.getExpandablePosition(position);
            int group = RecyclerViewExpandableItemManager.getPackedPositionGroup(packedPosition);

            // In categorized mode only category headers get the gap: these are groups of view type
            // 0, on their header row where the child is NO_POSITION. In flat mode only the first
            // group gets it, so the gap appears above the first row alone.
            if (adapter.categorized) {
                int child = RecyclerViewExpandableItemManager.getPackedPositionChild(packedPosition);
                hasTopSpace =
                        (adapter.getGroupItemViewType(group) == 0) && (child == RecyclerView.NO_POSITION);
            } else {
                hasTopSpace = group == 0;
            }
        }

        if (hasTopSpace) {
            Context context = this.owner.context;
            outRect.top = DimenUtils.dpToPx(context, 12.0F);
        } else {
            outRect.top = 0;
        }
    }

    public SpacingDecoration(SytariaBrowseFragment owner) {
        super();
        this.owner = owner;
    }
}
