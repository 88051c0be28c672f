/*
 * Reports a click on a recommend card to the item-click callback as the holder's adapter position
 * read at click time; a null callback makes the click do nothing.
 */
package app.feed;

import android.view.View;

import app.feed.cards.ItemClickCallback;

public final class CardPositionClickListener implements View.OnClickListener {
    public final RecommendCardViewHolder holder;
    public final ItemClickCallback listener;

    public CardPositionClickListener(RecommendCardViewHolder holder, ItemClickCallback listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(holder.getAdapterPosition());
        }
    }
}
