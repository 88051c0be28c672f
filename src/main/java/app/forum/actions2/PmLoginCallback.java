/*
 * Carries the activity, the recipient and two integer codes across a forum login, then passes them
 * unchanged to PmLauncher.openPmComposer along with the ForumStatus that the login reported.
 */
package app.forum.actions2;

import android.app.Activity;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;

import app.forum.login.ForumLoginManager;

/**
 * After a forum login asked for by PmLauncher, opens the PM composer for the same user.
 */
public final class PmLoginCallback implements ForumLoginManager.LoginResultCallback {
    public final Activity activity;
    public final UserBean userBean;
    public final Integer completionCode;
    public final Integer trackEventType;

    public PmLoginCallback(Activity activity, UserBean userBean, Integer completionCode, Integer trackEventType) {
        this.activity = activity;
        this.userBean = userBean;
        this.completionCode = completionCode;
        this.trackEventType = trackEventType;
    }

    @Override
    public void onResult(boolean success, ForumStatus forumStatus, String resultText, String errorCode, boolean shouldBindEmail) {
        // A failed login opens nothing, and the result text, error code and email-binding flag are
        // not read here.
        if (success) {
            PmLauncher.openPmComposer(activity, forumStatus, userBean, completionCode, trackEventType);
        }
    }
}
