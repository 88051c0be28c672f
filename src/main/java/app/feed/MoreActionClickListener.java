/*
 * Click handler for a trending card's view-all button that sends the card's see-more action and
 * current adapter position to the view-all listener.
 */
package app.feed;

import android.view.View;

import app.feed.cards.MoreClickCallback;

public final class MoreActionClickListener implements View.OnClickListener {

    public final TrendingCardViewHolder holder;
    public final MoreClickCallback listener;

    public MoreActionClickListener(TrendingCardViewHolder holder,
                            FeedCardRecyclerAdapter.OnViewAllListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // The field is typed MoreClickCallback but is cast back to OnViewAllListener. Nothing is
        // sent while the holder has no see-more action.
        if (null != listener && holder.seeMoreAction != null) {
            ((FeedCardRecyclerAdapter.OnViewAllListener) listener).onViewAll(holder.seeMoreAction, holder.getAdapterPosition());
        }
    }
}
