/*
 * Forwards a click on a tip row to the fragment's click handler. While the adapter has a pending
 * group (pendingPosition other than -1), the click only calls resetPendingGroup(-1). Otherwise it
 * resolves the view's group position and view type and passes them to
 * WeakClickListener.onItemClick, skipping a position of -1.
 */
package app.favorites;

import android.view.View;

import java.lang.ref.Reference;

public final class ItemClickWrapper implements View.OnClickListener {
    public final ForumListAdapter.TipViewHolder holder;

    public ItemClickWrapper(ForumListAdapter.TipViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.clickHandler == null) return;
        Reference<ForumListAdapter> adapterRef = holder.adapterRef;

        if (adapterRef != null && adapterRef.get() != null) {
            if (holder.adapterRef.get().pendingPosition != -1) {
                holder.adapterRef.get().resetPendingGroup(-1);
            } else {
                int position = holder.adapterRef.get().getGroupPosition(view);
                if (position == -1) return;
                int groupType = holder.adapterRef.get().getGroupItemViewType(position);
                ((FavoriteForumFragment.WeakClickListener) holder.clickHandler).onItemClick(view, position, groupType);
            }
        }
    }
}
