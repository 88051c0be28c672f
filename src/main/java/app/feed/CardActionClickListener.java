/*
 * Forwards a card's see-more click to the view-all listener with the holder's action and its
 * adapter position at click time; a missing listener or action makes the click do nothing.
 */
package app.feed;

import android.view.View;

import app.feed.cards.MoreClickCallback;

public final class CardActionClickListener implements View.OnClickListener {
    public final RecommendCardViewHolder holder;
    public final MoreClickCallback listener;

    /**
     * The listener is stored under its MoreClickCallback type and cast back to OnViewAllListener
     * in onClick.
     */
    public CardActionClickListener(RecommendCardViewHolder holder, FeedCardRecyclerAdapter.OnViewAllListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null && holder.seeMoreAction != null) {
            ((FeedCardRecyclerAdapter.OnViewAllListener) listener).onViewAll(holder.seeMoreAction, holder.getAdapterPosition());
        }
    }
}
