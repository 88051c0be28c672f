/*
 * Adds vertical spacing to rows of the member-selection list so that each expandable group reads
 * as a separate card. getItemOffsets maps each row's adapter position through the activity's
 * expandable item manager to a group and child index. It then adds the between-cards spacing above
 * the very first row and below the last child of each group.
 */
package app.inbox;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.syledor.tapatalkpro.directory.message.TKSelectMemberActivity;
import com.melvodex.volvocarsclub.R;

public final class MemberItemDecoration extends RecyclerView.ItemDecoration {
    public final TKSelectMemberActivity activity;

    public MemberItemDecoration(TKSelectMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int initFlag = TKSelectMemberActivity.INIT_FLAG;

        // Only adapter position 0 gets the top gap, so the first card does not touch the top edge
        // of the list.
        if (position == 0) {
            outRect.top = activity.getResources().getDimensionPixelOffset(R.dimen.common_spacing_between_cards);
        }

        int group;
        // getChildAdapterPosition returns -1 for a view with no adapter position, such as one
        // being removed. Such a view gets group -1, so the bottom-spacing check below is skipped.
        if (position == -1) {
            group = -1;
        } else {
            group = RecyclerViewExpandableItemManager.getPackedPositionGroup(
                    activity.expandableItemManager.getExpandablePosition(position));
        }
        int child = RecyclerViewExpandableItemManager.getPackedPositionChild(
                activity.expandableItemManager.getExpandablePosition(position));
        // The bounds check keeps getChildCount from being asked about a group the adapter does not
        // have. For example, if group 1 has 3 children, child 2 is its last and gets the bottom
        // gap.
        if (group >= 0 && group < activity.adapter.getGroupCount()) {
            if (child == activity.adapter.getChildCount(group) - 1) {
                outRect.bottom = activity.getResources().getDimensionPixelOffset(R.dimen.common_spacing_between_cards);
            }
        }
    }
}
