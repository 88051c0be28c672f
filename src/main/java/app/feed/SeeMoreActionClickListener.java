/*
 * Click handler for a trending card's more icon that sends the holder's more action and its
 * adapter position to the feed action handler.
 */
package app.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.cards.FeedActionTarget;

public final class SeeMoreActionClickListener implements View.OnClickListener {

    public final TrendingCardViewHolder holder;
    public final FeedActionTarget listener;

    public SeeMoreActionClickListener(TrendingCardViewHolder holder,
                               FeedActionHandler listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // A holder with no adapter position, for example one being removed, ignores the click.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // The field is typed FeedActionTarget and is cast back to FeedActionHandler. Nothing is
        // sent while moreAction is null.
        if (null != listener && holder.moreAction != null) {
            ((FeedActionHandler) listener).handleAction(holder.moreAction, holder.getAdapterPosition());
        }
    }
}
