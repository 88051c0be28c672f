package app.follow;

import android.content.Context;

/**
 * The screen a member's follow request is made from (PersonListAdapter): the request is built
 * and sent with its context.
 */
public final class FollowAddHandler {
    public final Context context;

    public FollowAddHandler(Context context) {
        this.context = context;
    }
}
