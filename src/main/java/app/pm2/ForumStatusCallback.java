/*
 * Stores a loaded forum status on the message task, or sets the task's ready flag to false on
 * failure; the error code and messages are ignored.
 */
package app.pm2;

import com.syledor.tapatalkpro.forum.pm.MessageTask;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.ForumStatusAction;

public final class ForumStatusCallback implements ForumStatusAction.Callback {
    public final MessageTask task;

    public ForumStatusCallback(MessageTask task) {
        this.task = task;
    }

    @Override
    public void onForumStatusLoaded(ForumStatus forumStatus) {
        task.forum = forumStatus;
    }

    @Override
    public void onFailed(int errorCode, String errorMessage, String customErrorMessage) {
        task.ready = false;
    }
}
