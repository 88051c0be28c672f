/*
 * Row click handler for an online-user card: it forwards the item-click action, the holder's user
 * and its adapter position to the card callback.
 */
package app.online;

import android.view.View;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

import app.feed.cards.CardActionCallback;

public final class OnlineUserClickListener implements View.OnClickListener {

    public final PersonViewHolder holder;
    public final CardActionCallback callback;

    public OnlineUserClickListener(PersonViewHolder holder, CardActionCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Skipped when there is no callback or the holder has no adapter position, such as after
        // its row was removed.
        if (callback != null && holder.getAdapterPosition() >= 0) {
            callback.onCardAction(CardActionName.Forum_Feed_OnlineUser_ItemClickAction, holder.user, holder.getAdapterPosition());
        }
    }
}
