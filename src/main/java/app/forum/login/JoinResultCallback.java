/*
 * Handles the outcome of a JoinFormFragment register request. It always sends onDismiss to a
 * TextCallback host, and it shows the server's message as a toast only when the request failed and
 * the message is non-empty.
 */
package app.forum.login;

import com.melvodex.base.forum.ForumStatus;

import events.TextCallback;
import app.util.StringUtils;
import app.util.ToastUtils;

public final class JoinResultCallback implements ForumLoginManager.LoginResultCallback {

    public final JoinFormFragment fragment;


    public JoinResultCallback(JoinFormFragment JoinFormFragment) {
        this.fragment = JoinFormFragment;
    }

    @Override
    public void onResult(boolean success, ForumStatus forumStatus, String errorMessage, String melvodexForumId, boolean isNewVerifyMethod) {
    	JoinFormFragment fragment = this.fragment;
        if (fragment.host instanceof TextCallback) {
            ((TextCallback) fragment.host).onDismiss();
        }

        // A failure with an empty message shows nothing; success takes no further action here.
        if (!success && !StringUtils.isEmpty(errorMessage)) {
            ToastUtils.showToastText(fragment.host, errorMessage);
        }
    }
}
