package app.feed;

import android.content.DialogInterface;

import com.melvodex.base.forum.ForumStatus;

import app.base2.BaseActivity;

/**
 * "Continue as guest" of the login-error dialog: the forum stays open without a login and the
 * dialog closes (its dismiss listener clears the activity's guard).
 */
public final class ProfileLoadSubscriber implements DialogInterface.OnClickListener {

    public ProfileLoadSubscriber(BaseActivity activity, ForumStatus forumStatus) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
