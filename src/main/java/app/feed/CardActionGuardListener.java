package app.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.cards.FeedActionTarget;

/**
 * Like CardActionClickListener but drops clicks with no adapter position.
 */
public final class CardActionGuardListener implements View.OnClickListener {
    public final RecommendCardViewHolder holder;
    public final FeedActionTarget listener;

    public CardActionGuardListener(RecommendCardViewHolder holder, FeedActionHandler listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Skip clicks while the holder has no adapter position
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;

        // The position is read again here, so the check above only rejects NO_POSITION at the
        // start of the click.
        if (listener != null && holder.moreAction != null) {
            ((FeedActionHandler) listener).onCardAction(holder.moreAction, holder.getAdapterPosition());
        }
    }
}
