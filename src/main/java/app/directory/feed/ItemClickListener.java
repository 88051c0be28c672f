/*
 * Turns a tap on an interest card's logo into a card action carrying the holder's current tag and
 * adapter position.
 */
package app.directory.feed;

import android.view.View;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

import app.feed.cards.CardActionCallback;
import app.follow2.OnItemClickListener;

/**
 * recommend interest item clicker
 */
public final class ItemClickListener implements View.OnClickListener {

    public final InterestTagViewHolder holder;
    public final CardActionCallback actionListener;
    public final OnItemClickListener clickListener;

    public ItemClickListener(InterestTagViewHolder holder,
                             final CardActionCallback actionListener) {
        this.holder = holder;
        this.actionListener = actionListener;
        clickListener = null;
    }

    @Override
    public void onClick(View view) {
        // A negative position, such as RecyclerView.NO_POSITION (-1), means the holder has no row,
        // so the tap is dropped.
        if (holder.getAdapterPosition() < 0) {
            return;
        }
        final CardActionCallback listener = actionListener;
        if (listener != null) {
            // holder.tag is read at tap time, so it is the tag from the latest bind call.
            listener.onCardAction(CardActionName.FeedRecommendCategoryCard_ItemClickAction, holder.tag, holder.getAdapterPosition());
        }
        final OnItemClickListener clickListener1 = clickListener;
        if (clickListener1 != null) {
            clickListener1.onItemClick(holder.getAdapterPosition(), view);
        }
    }
}
