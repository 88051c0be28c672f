/*
 * Receives the forums loaded for a feed card menu and, when the first forum and the menu's topic
 * are both present, logs into that forum and hands the login outcome to ForumSelectCallback, which
 * carries on the share. An empty list, a null first forum or a null topic does nothing.
 */
package app.feed;

import app.util.ForumLogin;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumInfoLoader;

import java.util.ArrayList;

public final class ForumListCallback implements ForumInfoLoader.ForumCacheCallback {
    public final FeedCardMenu owner;

    public ForumListCallback(FeedCardMenu ownerIn) {
        this.owner = ownerIn;
    }

    @Override
    public final void onForumsLoaded(ArrayList<MelvodexForum> forumsIn) {
        if (forumsIn.size() > 0) {
            MelvodexForum forum = forumsIn.get(0);
            FeedCardMenu owner = this.owner;
            if (forum != null) {
                if (owner.topic != null) {
                    new ForumLogin(owner.activity, forum).login(true, new ForumSelectCallback(owner));
                }
            }
        }
    }
}
