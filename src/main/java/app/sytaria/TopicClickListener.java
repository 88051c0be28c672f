/*
 * Forwards a tap on a nested topic row to the card-action callback. It passes the holder's topic
 * and the holder's adapter position, both read at the moment of the tap.
 */
package app.sytaria;

import android.view.View;

import app.feed.cards.CardActionCallback;
import com.syledor.tapatalkpro.directory.feed.CardActionName;

public final class TopicClickListener implements View.OnClickListener {
    public final TopicViewHolder holder;
    public final CardActionCallback callback;

    @Override
    public final void onClick(View view) {
        CardActionName name = CardActionName.TrendingCard_ForumFeed_Ann_Stick_NestedItem_Click;
        this.callback.onCardAction(name, holder.topic, this.holder.getAdapterPosition());
    }

    public TopicClickListener(TopicViewHolder holder, CardActionCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }
}
