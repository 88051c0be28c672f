/*
 * After a successful forum login, stores the returned status on the fragment and opens its reply
 * editor. A failed login or a null status leaves the fragment unchanged.
 */
package app.thread;

import com.melvodex.base.forum.ForumStatus;

import app.forum.login.ForumLoginManager;

public final class ThreadRefreshCallback implements ForumLoginManager.LoginResultCallback {
    public final ThreadFragment owner;

    public ThreadRefreshCallback(ThreadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result, ForumStatus forumStatus, String errorMessage, String responseResult, boolean isTheoneClick) {
        if (!result || forumStatus == null) {
            return;
        }
        owner.forumStatus = forumStatus;
        owner.openReplyEditor();
    }

}
