/*
 * Turns a tapped profile row into its action by switching on the row's type: launching screens,
 * showing sign-out dialogs, opening a profile-management page or posting a forum-creation request.
 * It holds the fragment and reads fragment.activity only when a tap happens, so that field must
 * already be set by the fragment's onActivityCreated. Dialog buttons are wired to the small
 * listener classes that call back into the same fragment.
 */
package com.syledor.tapatalkpro.directory.profile.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.room.OwnerCallbacks;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.activity.vip.view.VipPurchaseActivity;
import com.syledor.tapatalkpro.directory.profile.EntryProfileItem;
import com.syledor.tapatalkpro.directory.profile.ProfileAdapter;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.syledor.tapatalkpro.settings.AdvanceSettingActivity;
import com.syledor.tapatalkpro.settings.SettingsActivity;
import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineUrlBuilder;
import com.melvodex.iap.R;

import cache.CacheDirectories;
import app.api.CallbackWrapper;
import account.session.UserPrefs;
import kotlin.reflect.q_2;
import app.follow2.AppUtils;
import app.base2.BaseActivity;
import app.forum.actions2.FeedbackEmailSender;

public final class EntryItemActionHandler implements ProfileAdapter.ProfileItemListener {

    public final EntryProfileFragment fragment;

    public EntryItemActionHandler(EntryProfileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Types with no case below, such as spacers, dividers, Profile, FollowList and AppVersion,
     * reach default and do nothing here.
     */
    public void onItemClick(EntryProfileItem item) {
        final EntryProfileFragment fragment = this.fragment;
        switch (item.type) {
            case Vip_Top: { // For VIP card
                // Vip_Top and Vip both start the VIP flow but log different source labels,
                // "ProfileCard" and "ProfileTab", so the two entry points can be told apart.
                MelvodexTracker.getInstance().logVipStart("ProfileCard");
                CacheDirectories.handleVipCardClick(fragment.getActivity());
                break;
            }
            case Vip: { // For None-VIP
                MelvodexTracker.getInstance().logVipStart("ProfileTab");
                VipPurchaseActivity.Launcher.INSTANCE.launch(fragment.activity, "ProfileTab");
                break;
            }
            case SignOut: {
                // With an email on record the dialog offers three choices: save the profile
                // through the join screen, sign out anyway, or cancel. Without one it is a plain
                // yes/no confirmation whose yes button signs out.
                if (UserPrefs.getInstance().hasEmail()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(fragment.activity).setTitle(R.string.logout_melvodexId).setMessage(R.string.slient_user_sign_out_dialog_message).setPositiveButton(R.string.save_profile, new LoginDialogListener(fragment)).setNegativeButton(R.string.ics_slidingmenu_signout, new SignOutConfirmListener(fragment)).setNeutralButton(R.string.cancel, null).create();
                    alertDialog.show();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(fragment.activity).setTitle(R.string.logout_melvodexId).setMessage(R.string.melvodex_id_sign_out).setNegativeButton(R.string.button_no, null).setPositiveButton(R.string.yes, new MelvodexIdSignOutListener(fragment)).create();
                    alertDialog.show();
                }
                break;
            }
            case Groups: {
                fragment.activity.openGroups();
                break;
            }
			// Unlike the two settings cases below, this one starts the screen without asking for a
			// result.
			case PushSetting:
				Intent pintent = new Intent(fragment.activity, AdvanceSettingActivity.class);
				pintent.putExtra("channel", "melvodex_push_settings");
				fragment.startActivity(pintent);
				break;
            case Setting: {
                // Setting and FeedSetting open the same activity with request code 10 and differ
                // only in the "channel" extra. Starting from the fragment routes the result to the
                // fragment's onActivityResult.
                Intent intent = new Intent(fragment.activity, SettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("channel", "settings");
                fragment.startActivityForResult(intent, 10);
                break;
            }
            case MyAccount: {
                BaseActivity activity = fragment.activity;
                // Started on the activity rather than the fragment, so result code 101 goes to the
                // activity; the transition override must come right after the start call to apply
                // to this launch.
                activity.startActivityForResult(new Intent(activity, MelvodexAccountSettingsActivity.class), 101);
                AppUtils.overridePendingTransitionIn(activity);
                break;
            }
            case ConnectUs:
                FeedbackEmailSender.sendFeedbackEmail(fragment.activity);
                break;
            case TellFriends:
                fragment.activity.tellFriends();
                break;
            case SilentTid:
                ObJoinActivity.start(fragment.activity, "data_from_entry_profile", null);
                break;
            case FeedSetting: {
                Intent intent = new Intent(fragment.activity, SettingsActivity.class);
                intent.putExtra("channel", "feed_settings");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivityForResult(intent, 10);
                break;
            }
            case EditProfile: {
                // Builds the management page address from the stored "handle" preference (empty if
                // unset) and the encoded "auid|token" pair. The result is passed through
                // EngineUrlBuilder and then handed to q_2.I with the activity.
                AccountEntryActivity activity = fragment.activity;
                SharedPreferences current = PreferenceManager.getDefaultSharedPreferences(activity);
                UserPrefs prefs = UserPrefs.getInstance();
                String url = prefs.getAuid() + "|" + prefs.getToken();
                String profileUrl = EngineUrlBuilder.buildUrl(activity, android.support.v4.media.b_2.c("https://forum-app.example/id/manage.php?from=" + current.getString("handle", "") + "&code=" + CacheDirectories.encode(url), "&in_app=1"), true, true, true);
                q_2.I(activity, profileUrl);
                break;
            }
            case CreateProboardForum: {
                try {
                    // The progress dialog is created lazily and kept on the fragment, so repeated
                    // taps reuse one instance instead of stacking dialogs.
                    if (fragment.progressDialog == null) {
                        fragment.progressDialog = new ProgressDialog(fragment.activity);
                        fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        fragment.progressDialog.setMessage(fragment.activity.getResources().getString(
                                R.string.tapatalkid_progressbar));
                    }
                    // Showing is skipped if the dialog is already up or the activity is finishing.
                    // Any exception is swallowed, so the network request below is still sent even
                    // if the dialog fails.
                    if (!fragment.progressDialog.isShowing() && !fragment.activity.isFinishing()) {
                        fragment.progressDialog.setIndeterminate(false);
                        fragment.progressDialog.setCanceledOnTouchOutside(false);
                        fragment.progressDialog.show();
                    }
                } catch (Exception ignored) {
                }
                AccountEntryActivity activity = fragment.activity;
                // The response goes through a callback that wraps the fragment; nothing in this
                // method dismisses the progress dialog, so that must happen in the callback path.
                CallbackWrapper callbackWrapper = new CallbackWrapper(new OwnerCallbacks(fragment));
                String url = EngineUrlBuilder.buildUrl(activity, "https://apis.forum-app.example/api/v2/proboards/forum/create", true, true, true);
                OkTkAjaxAction action = new OkTkAjaxAction(activity);
                action.request(url, callbackWrapper);
                break;
            }
            default:
                break;
        }
    }
}
