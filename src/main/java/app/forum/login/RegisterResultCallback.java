/*
 * Login result callback that first hides the manager's progress. It then either shows the error
 * message as a toast on failure or forwards a success to the manager's own resultCallback.
 */
package app.forum.login;

import com.melvodex.base.forum.ForumStatus;

import app.util.StringUtils;
import app.util.ToastUtils;

public final class RegisterResultCallback implements ForumLoginManager.LoginResultCallback {
    public final ForumLoginManager presenter;

    public RegisterResultCallback(ForumLoginManager forumLoginManager) {
        this.presenter = forumLoginManager;
    }

    @Override // app.forum.login.ForumLoginManager.LoginResultCallback
    public final void onResult(boolean success, ForumStatus forumStatus, String message, String errorCode, boolean shouldBindEmail) {
        ForumLoginManager forumLoginManager = this.presenter;
        // Progress is dismissed for both outcomes, before any toast is shown or any result is
        // forwarded.
        forumLoginManager.dismissProgress();
        if (!success) {
            // A failure with an empty message shows nothing.
            if (!StringUtils.isEmpty(message)) {
                ToastUtils.showLongToast(forumLoginManager.activity, message);
            }
        } else {
            // The success is forwarded with the flag fixed to true; if no callback is set, it is
            // dropped.
            ForumLoginManager.LoginResultCallback loginResultCallback = forumLoginManager.resultCallback;
            if (loginResultCallback != null) {
                loginResultCallback.onResult(true, forumStatus, message, errorCode, shouldBindEmail);
            }
        }
    }
}
