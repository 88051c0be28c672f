package app.thread;

import com.syledor.tapatalkpro.forum.thread.ThreadPollActivity;
import com.melvodex.base.forum.ForumStatus;

import app.forum.login.ForumLoginManager;

/**
 * After a forum login, stores the returned status and opens the poll screen for the topic.
 */
public final class ThreadForumCallback implements ForumLoginManager.LoginResultCallback {
    public final ThreadFragment owner;

    public ThreadForumCallback(ThreadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result, ForumStatus forumStatus, String errorMessage, String responseResult, boolean isTheoneClick) {
        owner.forumStatus = forumStatus;
        // forumStatus is used without a null check, so a null status here throws.
        ThreadPollActivity.launch(owner.activity, forumStatus.getId(), owner.topic);
    }
}
