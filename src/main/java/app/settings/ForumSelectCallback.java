/*
 * On a successful login it registers the forum status with ForumRegistry, stores it on the
 * activity and asks ForumLoader to load that forum for the activity's host with both flags false.
 * A failed login does nothing.
 */
package app.settings;

import com.syledor.tapatalkpro.settings.AllSytariaListActivity;
import com.melvodex.base.forum.ForumStatus;
import loader.ForumLoader;
import app.util.ForumLogin;
import app.util.ForumRegistry;

import java.util.ArrayList;

/**
 * Receives the forum login result for the sytaria list screen.
 */
public final class ForumSelectCallback implements ForumLogin.ForumLoginListener {
    public final AllSytariaListActivity activity;

    public ForumSelectCallback(AllSytariaListActivity allSytariaListActivity) {
        this.activity = allSytariaListActivity;
    }

    /**
     * Both arguments are ignored, so a failed login leaves the screen as it is, with no message or
     * retry.
     */
    @Override
    public final void onFailure(int i, String str) {
    }

    @Override
    public final void onSuccess(ForumStatus forumStatus) {
        ForumRegistry.Holder.instance.registerForum(forumStatus);
        AllSytariaListActivity allSytariaListActivity = this.activity;
        // The status must be stored first, because the loadForum call below reads it back from
        // this field.
        allSytariaListActivity.forumStatus = forumStatus;
        if (allSytariaListActivity.hasForumId) {
            new ArrayList();
            allSytariaListActivity.getApplicationContext();
            allSytariaListActivity.forumStatus.getForumId();
        }
        ForumLoader forumLoader = allSytariaListActivity.forumLoader;
        AllSytariaListActivity allSytariaListActivity2 = allSytariaListActivity.host;
        ForumStatus forumStatus2 = allSytariaListActivity.forumStatus;
        forumLoader.getClass();
        // The host field, not the activity itself, is passed as the context for loading.
        ForumLoader.loadForum(allSytariaListActivity2, forumStatus2, false, false);
    }
}
