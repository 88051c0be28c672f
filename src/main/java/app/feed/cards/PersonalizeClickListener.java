/*
 * Sends the personalize button tap through AppUtils.notifyCardAction. It uses the forum-feed
 * action name when personalize is true and the plain feed one otherwise.
 */
package app.feed.cards;

import android.view.View;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

import app.feed.CardActionListener;
import app.follow2.AppUtils;

public final class PersonalizeClickListener implements View.OnClickListener {

    public final boolean personalize;
    public final CardActionListener callback;
    public final ConfirmCardViewHolder holder;

    public PersonalizeClickListener(ConfirmCardViewHolder holder, boolean personalize, CardActionListener callback) {
        this.holder = holder;
        this.callback = callback;
        this.personalize = personalize;
    }

    @Override
    public final void onClick(View view) {
        if (personalize) {
            // The position is read at click time and passed as is, with no NO_POSITION check here.
            AppUtils.notifyCardAction(callback,holder.getAdapterPosition(), CardActionName.ForumFeedPersonalizeMelvodexCard_PersonalizeAction);
        } else {
            AppUtils.notifyCardAction(callback,holder.getAdapterPosition(), CardActionName.FeedPersonalizeMelvodexCard_PersonalizeAction);

        }
    }
}
