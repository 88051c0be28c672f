package app.follow;

import android.content.Context;

/**
 * The screen a member's unfollow request is made from (PersonListAdapter): the request is built
 * and sent with its context.
 */
public final class FollowRemoveHandler {
    public final Context context;

    public FollowRemoveHandler(Context context) {
        this.context = context;
    }
}
