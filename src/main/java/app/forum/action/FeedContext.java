/*
 * Keeps the application context of a forum activity and declares an empty listener interface.
 */
package app.forum.action;

import android.content.Context;

import app.base2.ForumActivity;

public final class FeedContext {
    public final Context context;

    public FeedContext(ForumActivity forumActivity) {
        this.context = forumActivity.getApplicationContext();
    }

    public interface Listener {
    }
}
