package app.feed;

import android.content.DialogInterface;

import com.melvodex.base.forum.ForumStatus;

import app.base2.BaseActivity;
import app.forum.login.ForumLoginManager;

/**
 * "Change password" on the forum's login-error dialog: re-enables the error dialogs and opens the
 * forum's login flow again.
 */
public final class ChangePasswordClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final ForumStatus forumStatus;

    public ChangePasswordClickListener(BaseActivity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.wasStopped = false;
        new ForumLoginManager(activity).login(forumStatus, null);
        dialog.dismiss();
    }
}
