/*
 * Reacts to an account-information sync for the entry activity, working only through the
 * activity's public fields and the default SharedPreferences. When results arrive, it posts a
 * result event carrying a should_sync flag. It also posts a message-tab update event once, guarded
 * by the activity's msgTabUpdated flag. After a login succeeds, it refreshes the profile fragment
 * and counts app uses toward a rate-us dialog. It then decides whether to open the join screen for
 * users with an email, which happens at most once per 30-day window.
 */
package app.click;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.datastore.preferences.protobuf.PrefsHelper;
import androidx.room.m_2;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.network.engine.ParsedResponse;
import com.melvodex.iap.R;

import java.util.ArrayList;

import account.session.UserPrefs;
import app.api.UserInfoSync;
import app.forum.actions2.RateUsDialogHelper;
import app.forum.actions2.RateUsDismissListener;
import app.forum.actions2.RateUsLaterListener;
import app.forum.actions2.RateUsOpenStoreListener;
import app.forum.model.AvatarManager;
import app.forum.model.ForumListItem;
import app.util.RequestParams;
import app.util.ToastUtils;
import kotlin.reflect.q_2;

public final class AccountEntryCallback extends UserInfoSync.Listener {
    public final AccountEntryActivity activity;
    /**
     * Sent as should_sync in the result event, except when the response is null and m_2.G accepts
     * the list; in that case false is sent instead.
     */
    public final boolean shouldSync;

    public AccountEntryCallback(AccountEntryActivity activity, boolean shouldSync) {
        this.activity = activity;
        this.shouldSync = shouldSync;
    }

    @Override
    public final void onInfoResult(ParsedResponse parsedResponse, ArrayList<ForumListItem> arrayList) {
        int emptyResult = 0;
        // Nothing is posted once the activity is destroyed, so results that arrive after teardown
        // are dropped.
        if (!this.activity.destroyed) {
            this.activity.getClass();
            // Both conditions must hold, so a non-null response always takes the else branch and
            // forwards shouldSync.
            if (parsedResponse == null && m_2.G(arrayList)) {
                emptyResult = 1;
            }
            if (emptyResult != 0) {
                RequestParams requestParams = new RequestParams("com.syledor.tapatalkpro.activity|au_get_info_action_result");
                requestParams.put2(Boolean.FALSE, "should_sync");
                q_2.postEvent(requestParams);
            } else {
                RequestParams requestParams2 = new RequestParams("com.syledor.tapatalkpro.activity|au_get_info_action_result");
                requestParams2.put2(Boolean.valueOf(this.shouldSync), "should_sync");
                q_2.postEvent(requestParams2);
            }
            // The flag is set before posting, so later results skip this event unless something
            // else clears the flag.
            if (!this.activity.msgTabUpdated) {
                this.activity.msgTabUpdated = true;
                q_2.postEvent(new RequestParams("com.syledor.tapatalkpro.activity|update_msg_tab_after_auinfo"));
            }
        }
    }

    @Override
    public final void onRequestStart() {
    }

    @Override
    public final boolean onLoginFailure() {
        // Shows the failure toast, then hands control to the activity's handleLoginFailure, and
        // reports true to the caller.
        ToastUtils.showLongToast(this.activity, this.activity.getString(R.string.retry_tapatalkid_login_failure));
        this.activity.handleLoginFailure();
        return true;
    }

    @Override
    public final void onLoginSuccess() {
        boolean notConfirmed;
        if (this.activity.profileFragment != null) {
            this.activity.profileFragment.refreshItems();
        }
        // Caches the UserPrefs singleton on the activity before it is read a few lines below.
        this.activity.userPrefs = UserPrefs.getInstance();
        AvatarManager avatarManager = AvatarManager.AvatarManagerHolder.INSTANCE;
        // The shared AvatarManager is given the application context, and the confirmation lookup
        // below reads preferences through that context.
        avatarManager.context = this.activity.getApplicationContext();
        boolean showJoin = true;
        if (this.activity.userPrefs.isLoggedInWithoutEmail()) {
            // A missing key counts as confirmed. When the key is present, notConfirmed is the
            // negation of the stored value, so a stored false gives true.
            if (PreferenceManager.getDefaultSharedPreferences(avatarManager.context).contains("melvodex_has_confirmed_user_info")) {
                notConfirmed = !PreferenceManager.getDefaultSharedPreferences(avatarManager.context).getBoolean("melvodex_has_confirmed_user_info", false);
            } else {
                notConfirmed = false;
            }
            // This branch only clears the pending confirm-profile flag; nothing here shows a
            // prompt.
            if (notConfirmed && !this.activity.destroyed && this.activity.confirmProfilePending) {
                this.activity.confirmProfilePending = false;
            }
        }
        // Everything below, including the closing confirm_profile_info call, runs only while the
        // activity is not finishing.
        if (!this.activity.isFinishing()) {
            //  Check for show rate us dialog
            RateUsDialogHelper rateUsDialogHelper = new RateUsDialogHelper(this.activity);
            Context context = rateUsDialogHelper.activity;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            boolean reachedUseCount = false;
            // The need-show flag defaults to true, so a fresh install counts uses; once the flag
            // is false, counting stops.
            if (prefs.getBoolean("rateus_need_show", true)) {
                // Each successful login adds one to the stored count. For example, a stored 29
                // becomes 30 and reaches the threshold, and nothing here resets the count
                // afterwards.
                int useCount = prefs.getInt("rateus_usetapatalkcount", 0) + 1;
                prefs.edit().putInt("rateus_usetapatalkcount", useCount).apply();
                reachedUseCount = useCount >= 30;
            }

            boolean showRateUs = false;
            // The dialog also needs a logged-in user and at least two entries in the forum list,
            // so with one forum it is skipped even after 30 uses.
            if (reachedUseCount && UserPrefs.getInstance().isLoggedIn()) {
                rateUsDialogHelper.settings.getForumList(context);
                showRateUs = rateUsDialogHelper.settings.getForumList(context).size() >= 2;
            }

            if (showRateUs) {
                MelvodexTracker.getInstance().sendEvent("Viewed Rate_Us");

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String title = context.getString(R.string.rate_us_title);
                builder.setTitle(title);
                builder.setMessage(context.getString(R.string.rateus_reviewmessage));
                // The positive, negative and neutral buttons each get a listener built from the
                // same helper, which holds the activity as its context.
                builder.setPositiveButton(context.getString(R.string.yes), new RateUsOpenStoreListener(rateUsDialogHelper));
                builder.setNegativeButton(context.getString(R.string.later), new RateUsLaterListener(rateUsDialogHelper));
                String neutralText = context.getString(R.string.donnot_ask_me_again);
                RateUsDismissListener dismissListener = new RateUsDismissListener(rateUsDialogHelper);
                builder.setNeutralButton(neutralText, dismissListener);
                Dialog dialog = builder.create();
                dialog.show();
                // Because this is set after show, taps outside the dialog do not close it, and the
                // user has to pick one of the buttons.
                dialog.setCanceledOnTouchOutside(false);
            }

            // Users without an email never get the join screen.
            if (UserPrefs.getInstance().hasEmail()) {
                long registerTime = PreferenceManager.getDefaultSharedPreferences(this.activity).getLong("register_ttid_times", 0);
                // A zero timestamp skips the prompt this time and passes the editor with the key
                // to PrefsHelper.putCurrentTime. The window is 2,592,000,000 ms, which is 30 × 24 × 3,600 × 1,000.
                if (registerTime == 0) {
                    PrefsHelper.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(this.activity).edit(), "register_ttid_times");
                    showJoin = false;
                } else if (System.currentTimeMillis() - registerTime <= 2592000000L) {
                    // 30 days
                    showJoin = false;
                }
            } else {
                showJoin = false;
            }
            // Storing the current time before starting the join screen restarts the 30-day window.
            // For example, a timestamp 31 days old passes the check above and is replaced here.
            if (showJoin) {
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
                edit.putLong("register_ttid_times", System.currentTimeMillis());
                edit.apply();
                ObJoinActivity.start(this.activity, "data_from_30_days", null);
            }
            q_2.J("com.syledor.tapatalkpro.activity|confirm_profile_info");
        }
    }
}
