/*
 * Receives the forums loaded by ForumInfoLoader and hands the first one to the owning
 * TopicActionHelper for login. An empty list does nothing, and forums after index 0 are ignored.
 */
package app.follow2;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumInfoLoader;

import java.util.ArrayList;

public final class ForumListCallback implements ForumInfoLoader.ForumCacheCallback {

    public final TopicActionHelper owner;

    public ForumListCallback(TopicActionHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onForumsLoaded(ArrayList<MelvodexForum> arr) {
        if (arr.size() > 0) {
            MelvodexForum melvodexForum = arr.get(0);
            owner.loginToForum(melvodexForum);
        }
    }
}
