/*
 * Adds card spacing to an expandable list: the first adapter item gets spacing above it, and the
 * last child of each group gets spacing below it. The activity's expandableItemManager maps the
 * flat adapter position to a packed position, from which the group and child indexes are read.
 */
package forum.compose

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import com.melvodex.volvocarsclub.R

class SpacingItemDecoration(
        private val activity: TKSelectForumToComposeTopicActivity
): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapterPosition = parent.getChildAdapterPosition(view)

        val groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(activity.expandableItemManager.getExpandablePosition(adapterPosition))
        val childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(activity.expandableItemManager.getExpandablePosition(adapterPosition))

        if(adapterPosition == 0){
            // Only the very first item gets top spacing; the gaps between groups come from the
            // bottom offset of each group's last child.
            outRect.top = activity.resources.getDimensionPixelOffset(R.dimen.common_spacing_between_cards);
        }
        val adapter2 = activity.adapter
        // The group index is bounds-checked against groupCount before getChildCount is called, so
        // an out-of-range group never reaches the adapter.
        if (adapter2 != null
                && groupPosition>= 0
                && groupPosition< adapter2.groupCount) {
            val groupItemCount = adapter2.getChildCount(groupPosition)
            // For a group with 3 children, only child position 2 gets the bottom spacing.
            if(childPosition == groupItemCount-1){
                outRect.bottom = activity.resources.getDimensionPixelOffset(R.dimen.common_spacing_between_cards);
            }
        }
    }
}
