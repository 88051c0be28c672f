package app.follow;

import android.content.Context;

/**
 * The profile screen a member's follow state is asked from (UserInfoSubscriber): the request of
 * ProfileRequestFunc is sent with its context.
 */
public final class ProfileRequestHelper {
    public final Context context;

    public ProfileRequestHelper(Context context) {
        this.context = context.getApplicationContext();
    }
}
