/*
 * Pairs a forum to remove with a weak reference to the activity, so a pending removal does not
 * keep the activity alive.
 */
package app.favorites;

import app.base2.BaseActivity;

import com.melvodex.base.model.MelvodexForum;

import java.lang.ref.WeakReference;

public final class ForumRemoveRequest {
    public final WeakReference<BaseActivity> activityRef;
    public final MelvodexForum forum;

    public ForumRemoveRequest(BaseActivity act, MelvodexForum forum) {
        this.activityRef = new WeakReference<>(act);
        this.forum = forum;
    }
}
