/*
 * Receives the outcome of an e-mail sign-in. On success it processes the user's forum list when
 * that list is non-empty, sets the tracker type and submits onboarding. It then syncs user info
 * with the followed forums and hands completion to SignUpTaskCallback. On failure it only closes
 * the join activity's progress dialog.
 */
package app.onboarding4;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.network.engine.ParsedResponse;

import app.consent.config.AppCheck;
import app.forum.ForumManager;
import app.consent2.IabBinder;
import app.signin.SignInHelper;
import app.api.UserInfoSync;

import java.util.ArrayList;

public final class SignInResultListener implements SignInHelper.SignInListener {
    public final EmailLoginFragment host;

    public SignInResultListener(EmailLoginFragment emailLoginFragment) {
        this.host = emailLoginFragment;
    }

    @Override
    public final void onResult(boolean success, ParsedResponse response) {
        if (success) {
            SharedPreferences sharedPre = PreferenceManager.getDefaultSharedPreferences(this.host.activity);
            sharedPre.edit();
            if (!sharedPre.getString("handle", "").equalsIgnoreCase("melvodexId")) {
            }
            ArrayList melvodexForums = IabBinder.getMelvodexForums(this.host.activity);
            if (melvodexForums.size() > 0) {
                AppCheck.processForumList(this.host.activity);
            }
            if (melvodexForums.size() > 0) {
                MelvodexTracker.trackType(MelvodexTracker.TrackerType.ALL);
            } else {
                MelvodexTracker.trackType(MelvodexTracker.TrackerType.ALL);
            }
            AppCheck.submitOnboarding(this.host.activity);
            UserInfoSync userInfoSync = new UserInfoSync(this.host.activity);
            // The followed forums go along with the sync. If the sync succeeds, SignUpTaskCallback
            // hides the keyboard and finishes the onboarding log-in.
            userInfoSync.forumList = androidx.room.m_2.L(ForumManager.Holder.INSTANCE.getFollowedForums(this.host.activity));
            userInfoSync.sync(new SignUpTaskCallback(this.host), true, true, true, true);
            return;
        }
        // Failure path: the dialog is closed only if it exists and is showing. Any exception from
        // dismiss is swallowed so the handler returns normally.
        ObJoinActivity activity = this.host.activity;
        Dialog progressDialog = activity.progressDialog3;
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                activity.progressDialog3.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
