package app.feed;

import android.content.DialogInterface;

import com.melvodex.base.forum.ForumStatus;

import app.base2.BaseActivity;
import app.forum.login.ForumLoginManager;

/**
 * "Change password" of the login-error dialog: the forum's login screen opens, where the account
 * signs in again with its new password.
 */
public final class ChangePasswordClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final ForumStatus forumStatus;

    public ChangePasswordClickListener(BaseActivity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new ForumLoginManager(activity).login(forumStatus, null);
    }
}
