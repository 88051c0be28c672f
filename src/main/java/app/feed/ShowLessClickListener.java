/*
 * Show-less handler for a recommended-users card. It sends one follow request for the card's
 * not-yet-followed users and then dismisses the card.
 */
package app.feed;

import android.view.View;

import app.feed.cards.RecommendUsersHolder;
import app.follow2.AppUtils;
import app.forum.action.FollowUserAction;
import app.util.StringUtils;

import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;

public final class ShowLessClickListener implements View.OnClickListener {
    public final FeedConfirmCard owner;
    public final FeedRecommendDataModel model;
    public final RecommendUsersHolder callback;

    public ShowLessClickListener(FeedConfirmCard owner, FeedRecommendDataModel model, RecommendUsersHolder callback) {
        this.owner = owner;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        FeedRecommendDataModel model = this.model;
        // A follow request is sent only when the joined id string is non-empty. EmptyCallback
        // ignores the result.
        String joinedAuids = AppUtils.joinNotFollowingAuids(model.getDataList());
        if (!StringUtils.isEmpty(joinedAuids)) {
            new FollowUserAction(owner.activity).followUsers(joinedAuids, new EmptyCallback());
        }
        // The card is dismissed whether or not a follow request was made.
        FeedConfirmCard.dismissRecommendCard(owner, model, callback);
    }
}
