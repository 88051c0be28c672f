/*
 * Receives the result of a forum login started from the create-topic screen. Both outcomes hide
 * the progress indicator, and a failure shows its message as a short toast. A non-null status
 * replaces the activity's forumStatus and is registered in ForumRegistry before the next step is
 * chosen. A null status does nothing further.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.widget.Toast;

import com.melvodex.base.forum.ForumStatus;

import app.forum.login.ForumLoginManager;
import app.util.ForumLogin;
import app.util.ForumRegistry;

public final class ForumStatusCallback implements ForumLogin.ForumLoginListener {
    public final CreateTopicActivity activity;

    public ForumStatusCallback(CreateTopicActivity createTopicActivity) {
        this.activity = createTopicActivity;
    }

    @Override
    public final void onFailure(int code, String message) {
        this.activity.hideProgress();
        Toast.makeText(this.activity.activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(ForumStatus forumStatus) {
        CreateTopicActivity createTopicActivity = this.activity;
        createTopicActivity.hideProgress();
        if (forumStatus != null) {
            createTopicActivity.forumStatus = forumStatus;
            ForumRegistry.Holder.INSTANCE.register(forumStatus);
            // A guest on a forum where isTtg is false is sent to ForumLoginManager. Otherwise the
            // views refresh, the forum data reloads and the current sytaria's posting permission
            // is checked again.
            if (!createTopicActivity.forumStatus.isLogin() && !createTopicActivity.forumStatus.melvodexForum.isTtg()) {
                new ForumLoginManager(createTopicActivity.activity).login(createTopicActivity.forumStatus, null);
            } else {
                createTopicActivity.refreshViews();
                createTopicActivity.reloadForumData();
                createTopicActivity.checkSytariaPermission(createTopicActivity.selectedSytaria);
            }
        }
    }
}
