/*
 * Adds vertical gaps between result cards in the host fragment's expandable list. For each row it
 * maps the flat adapter position to a group and child index through the host's expandable item
 * manager. It then picks the gap by the group's view type: groups of type 0 and 3 get a bottom gap
 * under their last child, and groups of type 2 get a top gap above every child after the first. It
 * reads the host's adapter, manager and activity on each call, so onActivityCreated must have set
 * them first.
 */
package app.directory.feed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.melvodex.volvocarsclub.R;

public final class CardSpacingDecoration extends RecyclerView.ItemDecoration {

    public final SearchResultsFragment host;

    public CardSpacingDecoration(SearchResultsFragment host) {
        this.host = host;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerViewExpandableItemManager p = host.expandableManager;
        Context c = host.activity;
        int pos = parent.getChildAdapterPosition(view), group = (pos == -1) ? (-1) :
                RecyclerViewExpandableItemManager.getPackedPositionGroup(p.getExpandablePosition(pos)),
                child = RecyclerViewExpandableItemManager.getPackedPositionChild(p.getExpandablePosition(pos));
        switch (host.adapter.getGroupItemViewType(group)) {

            case 0:
                // With no children, size - 1 is -1, and the size check keeps that from matching a
                // row whose child index is -1.
                if (child == host.adapter.items.get(group).getItems().size() - 1 &&
                        host.adapter.items.get(group).getItems().size() > 0)
                    outRect.bottom = c.getResources().getDimensionPixelOffset(R.dimen.common_spacing_between_cards);
                break;

            case 2:
                if (child > 0) {
                    outRect.top = c.getResources().getDimensionPixelOffset(R.dimen.common_spacing_between_cards);
                }
                break;

            case 3:
                if (child == host.adapter.items.get(group).getItems().size() - 1 &&
                        host.adapter.items.get(group).getItems().size() > 0)
                    outRect.bottom = c.getResources().getDimensionPixelOffset(R.dimen.common_spacing_between_cards);
                break;
        }
        // This runs after the switch, so the first row's top gap replaces any top value set by
        // case 2.
        if (pos == 0)
            outRect.top = c.getResources().getDimensionPixelOffset(R.dimen.common_spacing_between_cards);
    }
}
