package app.forum.action;

import android.app.Activity;

import app.forum.ForumManager;

/**
 * Refreshes the stored forums once the start has passed the licence check, so the forum home
 * reads the current list.
 */
public final class ForumStatusManager {
    public final Activity activity;

    public ForumStatusManager(Activity activity) {
        this.activity = activity;
    }

    public final void refresh() {
        ForumManager.ForumManagerHolder.INSTANCE.getForums(activity);
    }
}
