/*
 * Sends a tap on the personalization card's more icon to the feed action handler. It uses the
 * forum-feed more action when personalize is true and the plain feed one otherwise.
 */
package app.feed.cards;

import android.view.View;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

import app.feed.FeedActionHandler;

public final class PersonalizeMoreClickListener implements View.OnClickListener {

    public final boolean personalize;
    public final FeedActionTarget callback;
    public final ConfirmCardViewHolder holder;

    public PersonalizeMoreClickListener(ConfirmCardViewHolder holder, FeedActionHandler callback, boolean personalize) {
        this.holder = holder;
        this.callback = callback;
        this.personalize = personalize;
    }


    @Override
    public final void onClick(View view) {
        // A null handler drops the tap; the adapter position goes through unchecked, so a detached
        // holder forwards -1.
        if (null == this.callback) return;

        if (personalize) {
            ((FeedActionHandler) callback).onMoreAction(CardActionName.ForumFeedPersonalizeMelvodexCard_MoreAction, holder.getAdapterPosition());
        } else {
            ((FeedActionHandler) callback).onMoreAction(CardActionName.FeedPersonalizeMelvodexCard_MoreAction, holder.getAdapterPosition());
        }
    }
}
