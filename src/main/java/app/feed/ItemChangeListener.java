/*
 * When an ad finishes showing, asks the adapter to rebind the row that currently holds the ad's
 * view holder.
 */
package app.feed;

import androidx.recyclerview.widget.RecyclerView;

import ads.BaseAdViewHolder;
import ads.ForumAdController;

public final class ItemChangeListener extends ForumAdController.AdShownListener {
    public final PlaceholderAdapter adapter;
    public final BaseAdViewHolder holder;

    public ItemChangeListener(PlaceholderAdapter adapter, BaseAdViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onAdShown() {
        PlaceholderAdapter adapter = this.adapter;
        // The position is read when the callback fires, not when the listener is built, so the row
        // is found even after items moved.
        int position = holder.getAdapterPosition();
        // NO_POSITION: the holder is unbound, so there is no row to refresh.
        if (position == RecyclerView.NO_POSITION) return;
        adapter.notifyItemChanged(position);
    }
}
