/*
 * Forwards a tap on a nested gallery item to the card action callback, passing the holder's
 * gallery model and adapter position.
 */
package app.feed.cards;

import android.view.View;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

public final class GalleryItemClickListener implements View.OnClickListener {

    public final GalleryViewHolder holder;
    public final CardActionCallback listener;

    public GalleryItemClickListener(GalleryViewHolder holder, CardActionCallback listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Reads holder.gallery at click time, so the callback gets whatever the latest bind
        // stored, which may be null.
        listener.onCardAction(CardActionName.TrendingCard_Feed_ForumFeed_Gallery_NestedItem_Click, holder.gallery, holder.getAdapterPosition());
    }
}
