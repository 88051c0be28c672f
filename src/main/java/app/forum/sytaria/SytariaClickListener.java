package app.forum.sytaria;

import android.view.View;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

import app.feed.cards.CardActionCallback;

/**
 * Reports a tap on a nested sytaria card. When action is 2 it uses the subscribed variant of the
 * event.
 */
public final class SytariaClickListener implements View.OnClickListener {
    public final SytariaViewHolder holder;
    public final int action;
    public final CardActionCallback callback ;

    public SytariaClickListener(SytariaViewHolder holder, int action, CardActionCallback callback) {
        this.holder = holder;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {

        // With action 2 the subscribed event is sent. Every other value sends the plain event.
        CardActionName name  = 2 == action?CardActionName.TrendingCard_ForumFeed_Subscribed_SytaRia_NestedItem_Click
                :CardActionName.TrendingCard_ForumFeed_SytaRia_NestedItem_Click;
        callback.onCardAction(name, holder.sytaria,holder.getAdapterPosition());

    }
}
