/*
 * Reports a forum login back to a SubscribeHelper. A failure is shown as a short toast with the
 * error message. A success stores the returned forum status on the helper for later subscribeTopic
 * calls.
 */
package app.thread;

import android.widget.Toast;

import com.melvodex.base.forum.ForumStatus;

import app.util.ForumLogin;
import app.util.StringUtils;

public final class ThreadLoginCallback implements ForumLogin.ForumLoginListener {
    public final SubscribeHelper owner;

    public ThreadLoginCallback(SubscribeHelper owner, String topicId) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int i, String errorMsg) {
        Toast.makeText(owner.activity, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ForumStatus forumStatus) {
        if (forumStatus == null) return;
        owner.forumStatus = forumStatus;
        if (forumStatus.isLogin()) {
            int initFlag = StringUtils.ZERO;
        }
    }
}
