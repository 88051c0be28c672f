/*
 * Keeps the application context of a forum activity, not the activity itself, for actions such as
 * RemoveAvatarAction.
 */
package app.forum.action;

import android.content.Context;

import app.base2.ForumActivity;

import java.util.UUID;

public final class SessionContext {
    public final Context context;

    public SessionContext(ForumActivity forumActivity) {
        this.context = forumActivity.getApplicationContext();
    }

    static {
        UUID.randomUUID().toString();
    }
}
