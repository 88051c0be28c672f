/*
 * Sends a long press on a nested sytaria row to the card callback, together with the holder's
 * current sytaria and adapter position. It does this only when action is 1. It always returns
 * false, so the press is not reported as consumed.
 */
package app.forum.sytaria;

import android.view.View;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

import app.feed.cards.CardActionCallback;

public final class SytariaLongClickListener implements View.OnLongClickListener {
    public final SytariaViewHolder holder;
    public final int action;
    public final CardActionCallback callback ;

    public SytariaLongClickListener(SytariaViewHolder holder, int action, CardActionCallback callback) {
        this.holder = holder;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public boolean onLongClick(View v) {

        if(1 == action){
            CardActionName name  = 2 == action?CardActionName.TrendingCard_ForumFeed_Subscribed_SytaRia_NestedItem_LongClick
                    :CardActionName.TrendingCard_ForumFeed_SytaRia_NestedItem_LongClick;
            callback.onCardAction(name, holder.sytaria,holder.getAdapterPosition());
        }

        return false;
    }
}
