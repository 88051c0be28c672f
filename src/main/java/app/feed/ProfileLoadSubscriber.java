package app.feed;

import android.content.DialogInterface;

import com.melvodex.base.forum.ForumStatus;

import app.base2.BaseActivity;
import app.util.RequestParams;

/**
 * "Continue as guest" on the forum's login-error dialog: re-enables the error dialogs and tells the
 * screens showing this forum (continue_as_guest with the forum id) to reload as a guest.
 */
public final class ProfileLoadSubscriber implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final ForumStatus forumStatus;

    public ProfileLoadSubscriber(BaseActivity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.wasStopped = false;
        RequestParams params = new RequestParams("com.syledor.tapatalkpro.activity|continue_as_guest");
        params.putInt(forumStatus.getId(), "forumid");
        kotlin.reflect.q_2.K(params);
        dialog.dismiss();
    }
}
