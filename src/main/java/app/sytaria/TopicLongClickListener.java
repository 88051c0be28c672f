/*
 * Forwards a long press on a nested topic row to the card-action callback, passing the holder's
 * topic and its current adapter position.
 */
package app.sytaria;

import android.view.View;

import app.feed.cards.CardActionCallback;
import com.syledor.tapatalkpro.directory.feed.CardActionName;

public final class TopicLongClickListener implements View.OnLongClickListener {
    public final TopicViewHolder holder;
    public final CardActionCallback callback;

    @Override
    public final boolean onLongClick(View view) {
        CardActionName name = CardActionName.TrendingCard_ForumFeed_Ann_Stick_NestedItem_LongClick;
        this.callback.onCardAction(name, this.holder.topic, this.holder.getAdapterPosition());
        // Returning false leaves the long press unconsumed, whatever the callback did.
        return false;
    }

    public TopicLongClickListener(TopicViewHolder holder, CardActionCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }
}
