/*
 * Passes a successful forum login on to the helper to load unread threads; a failure is dropped
 * without telling the helper.
 */
package app.follow2;

import com.melvodex.base.forum.ForumStatus;

import app.util.ForumLogin;

public final class ForumLoginCallback implements ForumLogin.ForumLoginListener {

    public final TopicActionHelper helper;

    public ForumLoginCallback(TopicActionHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onSuccess(ForumStatus it) {
        this.helper.loadUnreadThreads(it);
    }

    @Override
    public final void onFailure(int errorCode, String message) {
    }
}
