/*
 * Passes the SSO login result back to the PmSyncTask that started it. Success replaces the task's
 * forum status, and an error clears loginSucceeded so that run skips the fetch.
 */
package messaging;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.ForumCallbackHolder;

public final class SsoLoginCallback implements ForumCallbackHolder.Callback
{
    public final PmSyncTask task;
    
    public SsoLoginCallback(PmSyncTask task)
    {
        this.task = task;
    }
    
    @Override
    public void onSuccess(ForumStatus forumStatus)
    {
        task.forumStatus = forumStatus;
    }
    
    @Override
    public void onError(int forumId, String forumUrl, String errorMsg)
    {
        task.loginSucceeded = false;
    }
}
