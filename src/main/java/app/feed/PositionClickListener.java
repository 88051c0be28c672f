/*
 * Click handler that reports the holder's current adapter position to an item-click callback, and
 * does nothing when no callback was given.
 */
package app.feed;

import android.view.View;

import app.feed.cards.ItemClickCallback;

public final class PositionClickListener implements View.OnClickListener {

    public final TrendingCardViewHolder holder;
    public final ItemClickCallback listener;

    public PositionClickListener(TrendingCardViewHolder holder,
                          ItemClickCallback listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (null != listener) {
            // The position is read at click time, so it follows moves in the list. It is passed on
            // as is, including NO_POSITION (-1) when the holder is unbound.
            listener.onItemClick(holder.getAdapterPosition());
        }
    }
}
