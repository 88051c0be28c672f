/*
 * Forwards a click on a cover card's button to the holder's listener, taking the action from the
 * clicked view's tag, so one instance can serve several buttons of a ForumFeedCoverViewHolder.
 */
package app.feed.cards;

import android.view.View;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

import app.follow2.AppUtils;

public final class CardActionClickListener implements View.OnClickListener {
    public final ForumFeedCoverViewHolder holder;
    public CardActionClickListener(ForumFeedCoverViewHolder holder) {
        this.holder =holder;
    }

    @Override
    public final void onClick(View v) {
        Object object = v.getTag();
        // A view without a CardActionName tag is ignored, so a view with no tag or some other tag
        // does nothing.
        if (!(object instanceof CardActionName)) {
            return;
        }
        CardActionName actionName = (CardActionName) v.getTag();
        AppUtils.notifyCardAction(this.holder.listener, this.holder.getAdapterPosition(), actionName);
    }
}
