/*
 * After a forum login completes, stores the returned status on the fragment and opens
 * ThreadPollActivity for its topic.
 */
package app.thread;

import com.syledor.tapatalkpro.forum.thread.ThreadPollActivity;
import com.melvodex.base.forum.ForumStatus;

import app.forum.login.ForumLoginManager;

public final class ThreadForumCallback implements ForumLoginManager.LoginResultCallback {
    public final ThreadFragment owner;

    public ThreadForumCallback(ThreadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result, ForumStatus forumStatus, String errorMessage, String responseResult, boolean isTheoneClick) {
        // The error message and raw response are not used, and on this path the fragment keeps its
        // previous forumStatus.
        if (!result || forumStatus == null) {
            return;
        }
        owner.forumStatus = forumStatus;
        // Only a successful login with a status reaches this point.
        ThreadPollActivity.launch(owner.activity, forumStatus.getId(), owner.topic);
    }
}
