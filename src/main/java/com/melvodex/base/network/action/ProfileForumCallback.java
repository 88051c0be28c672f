/*
 * Bridges ForumInfoLoader to a ProfilesActivity: the first loaded forum is stored on the activity,
 * which is then initialised.
 */
package com.melvodex.base.network.action;

import com.syledor.tapatalkpro.activity.forum.profile.ProfilesActivity;
import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;

public final class ProfileForumCallback implements ForumInfoLoader.ForumCacheCallback {
    public ProfileForumCallback(ProfilesActivity.ForumInfoCallback callback) {
        this.callback = callback;
    }

    /**
     * Declared as the ActivityCallback interface but always built from a
     * ProfilesActivity.ForumInfoCallback, which is what lets the cast below hold.
     */
    public final ForumInfoLoader.ActivityCallback callback;

    @Override
    public void onForumsLoaded(ArrayList<MelvodexForum> forums) {
        // An empty list or a null first forum leaves the activity untouched.
        if (forums.size() > 0) {
            MelvodexForum forum = forums.get(0);
            ProfilesActivity.ForumInfoCallback callback = (ProfilesActivity.ForumInfoCallback) this.callback;
            if (forum != null) {
                ProfilesActivity activity = callback.owner;
                activity.melvodexForum = forum;
                String tag = ProfilesActivity.TAG;
                activity.init();
            }
        }
    }
}
