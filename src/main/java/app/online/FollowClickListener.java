/*
 * Click handler for a person row's follow button: it reports a follow action to the card callback
 * with the row's user and adapter position, then flips the button's shown state.
 */
package app.online;

import android.view.View;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

import app.feed.cards.CardActionCallback;

public final class FollowClickListener implements View.OnClickListener {

    public final PersonViewHolder holder;
    public final CardActionCallback callback;

    public FollowClickListener(PersonViewHolder holder, CardActionCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // A negative adapter position means the holder is no longer bound to a row, so the
        // callback is skipped; the button below still toggles either way.
        if (callback != null && holder.getAdapterPosition() >= 0) {
            callback.onCardAction(CardActionName.Forum_Feed_OnlineUser_FollowClickAction, holder.user, holder.getAdapterPosition());
        }
        holder.followButton.setFollow(!holder.followButton.following);
    }
}
