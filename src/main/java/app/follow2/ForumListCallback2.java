/*
 * When forums arrive from ForumInfoLoader, logs into the first one through the helper; an empty
 * list does nothing.
 */
package app.follow2;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumInfoLoader;

import java.util.ArrayList;

public final class ForumListCallback2 implements ForumInfoLoader.ForumCacheCallback {
    public final TopicActionHelper helper;

    public ForumListCallback2(TopicActionHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onForumsLoaded(ArrayList<MelvodexForum> forums) {
        // Only the first forum is used; the rest are ignored.
        if (forums.size() > 0) {
            MelvodexForum melvodexForum = forums.get(0);
            this.helper.loginToForum(melvodexForum);
        }
    }
}
