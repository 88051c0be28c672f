/*
 * Handles the reply row of the message options dialog. For inbox messages it first follows the
 * sender when the current user does not follow them yet. It then runs message action 4, either
 * through the fragment with progress shown on API level 3 and above or directly on the repository
 * below that, and closes the dialog.
 */
package app.pm2;

import android.view.View;

import com.melvodex.iap.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.thread2.ForumFollowManager;
import app.util.DeviceInfo;

public final class ReplyClickListener implements View.OnClickListener {

    public final PrivateMessageFragment owner;

    public ReplyClickListener(PrivateMessageFragment owner) {this.owner = owner;}

    @Override
    public final void onClick(View v) {
        PrivateMessageFragment owner = this.owner;
        if (owner.privateMessage.isInbox()) {
            int msgFromUserId = owner.privateMessage.getMsgFromUserId();
            String msgFromUserName = owner.privateMessage.getMsgFromUsernameOrDisplay();
            // The follow check is keyed by the current user's id, the forum id and the sender id
            // as text.
            boolean isFollow = DeviceInfo.isFollowing(owner.activity,
                    String.valueOf(owner.currentUser.getAuid()),
                    owner.forumStatus.getForumId(),
                    "" + msgFromUserId);
            // Replying to someone not yet followed follows them
            if (!isFollow) {
                // The follow request runs on an IO thread and is not awaited, so the reply action
                // goes ahead at once.
                new ForumFollowManager(owner.activity, owner.forumStatus.melvodexForum)
                        .followUser(msgFromUserId, msgFromUserName, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(owner.activity.bindToLifecycle())
                        .subscribe(new FeedAdapter());
            }
        }
        if (owner.forumStatus.getApiLevel() >= 3) {
            owner.activity.showProgress(owner.getString(R.string.connecting_to_server));
            owner.onPmAction(4);
        } else {
            owner.pmRepository.handlePmAction(4, owner.privateMessage);
        }
        if (owner.reportDialog != null && owner.reportDialog.isShowing()) {
            owner.reportDialog.dismiss();
        }
    }
}
