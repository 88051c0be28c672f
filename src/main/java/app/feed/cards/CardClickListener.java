/*
 * Sends a click on a recommend card's view-all control to the listener, with the holder's current
 * view-all action and adapter position.
 */
package app.feed.cards;

import android.view.View;

import app.feed.FeedCardRecyclerAdapter.OnViewAllListener;

public final class CardClickListener implements View.OnClickListener{
    public final MoreClickCallback listener;
    public final RecommendCardViewHolder holder;

    public CardClickListener(RecommendCardViewHolder holder,OnViewAllListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The click does nothing when there is no listener or when the holder has no view-all
        // action set yet.
        if (null != listener && null != holder.viewAllAction) {
            ((OnViewAllListener) listener).onViewAll(holder.viewAllAction, holder.getAdapterPosition());
        }
    }
}
