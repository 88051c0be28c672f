/*
 * Same handling as ForumStatusCallback: a loaded forum status goes into the task's forum field,
 * and any failure sets the task's ready flag to false, discarding the error details.
 */
package app.pm2;

import com.syledor.tapatalkpro.forum.pm.MessageTask;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.ForumStatusAction;

public final class ForumStatusCallbackAlt implements ForumStatusAction.Callback {
    public final MessageTask task;

    public ForumStatusCallbackAlt(MessageTask task) {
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
