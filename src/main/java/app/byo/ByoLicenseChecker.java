/*
 * Checks a rebranded app's licence at launch and decides whether the user may continue. check()
 * gates on the static checking flag and branches on the fetched RebrandingConfig. An unpurchased
 * config ends in the invalid-licence dialog. A demo config shows a one-button notice. A purchased
 * one goes to verifyPurchase, which runs SilentLoginAction as an Rx stream into LaunchSubscriber.
 * A missing config or forum triggers fetchByoInfo, which requests the config again and, on the
 * second consecutive miss, shows an access-denied dialog. getColorStyle and trackSessionStart are
 * independent helpers that keep state in a static field and in default shared preferences.
 */
package app.byo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.syledor.tapatalkpro.MelvodexApp;
import com.syledor.tapatalkpro.activity.LauncherActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.cache.file.RebrandingConfigCache;
import com.melvodex.base.forum.RebrandingConfig;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ActionCallback;
import com.melvodex.base.network.action.ActionContextHolder;
import com.melvodex.base.network.action.ForumCacheHelper;
import com.melvodex.base.network.action.RebrandingConfigAction;
import com.melvodex.base.network.action.UrlRequester;
import com.melvodex.base.network.engine.CommonUrlParams;
import com.melvodex.iap.R;

import store.AccountOrderStore;
import app.follow2.AppUtils;
import app.config.AppConfig;
import app.forum.ForumManager;

import rx.Emitter;
import rx.Observable;

import app.util.StringUtils;

public final class ByoLicenseChecker {
    /**
     * Set by check() and cleared only in fetchByoInfo's retry branch, so while it stays true every
     * further check() call returns at once.
     */
    public static boolean checking;
    /**
     * Counts consecutive checks that lacked a config or forum; fetchByoInfo resets it to zero when
     * it gives up.
     */
    public static int failCount;

    public static void check(Activity activity, Intent intent, RebrandingConfig rebrandingConfig, MelvodexForum melvodexForum) {
        if (!checking) {
            checking = true;
            // Both objects are needed to decide; if either is null, the count goes up and a fresh
            // fetch starts. For example, the first miss makes failCount 1 and retries, and a
            // second miss makes it 2, which fetchByoInfo treats as final.
            if (melvodexForum != null && rebrandingConfig != null) {
                if (!rebrandingConfig.isPurchase()) {
                    showInvalidLicense(activity);
                } else if (rebrandingConfig.isDemo()) {
                    if (activity != null && !activity.isFinishing()) {
                        // The dialog cannot be cancelled, so its single button, handled by
                        // RebrandingDialogClickListener with the same four arguments, is the only
                        // way forward from the demo notice.
                        Dialog dialog = new AlertDialog.Builder(activity).setMessage(R.string.byo_demo_version_tip).setCancelable(false).setPositiveButton(R.string.dlg_positive_button, new RebrandingDialogClickListener(activity, intent, rebrandingConfig, melvodexForum)).create();
                        try {
                            // show() can throw when the activity's window is no longer usable; the
                            // failure is swallowed and no dialog appears.
                            dialog.show();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    verifyPurchase(activity, intent, rebrandingConfig, melvodexForum);
                }
            } else {
                failCount++;
                fetchByoInfo(activity, intent);
            }
        }
    }

    public static void verifyPurchase(Activity activity, Intent intent, RebrandingConfig rebrandingConfig, MelvodexForum melvodexForum) {
        // Repeats the purchase test because this method is public and can be reached without going
        // through check().
        if (!rebrandingConfig.isPurchase()) {
            showInvalidLicense(activity);
            return;
        }
        // SilentLoginAction pushes one Boolean or an error into the emitter, buffering under
        // backpressure, and LaunchSubscriber receives it along with the activity, intent, config
        // and forum needed to continue the launch.
        Observable.create(new SilentLoginAction(activity, melvodexForum), Emitter.BackpressureMode.BUFFER).subscribe(new LaunchSubscriber(activity, intent, rebrandingConfig, melvodexForum));
        // Forced with true, so the session event is sent on every verification, right after
        // subscribing and without waiting for the login result.
        trackSessionStart(true);
    }

    public static int getColorStyle(Context context) {
        // The static field holds -1 until a colour is resolved, so later calls return the cached
        // value without touching preferences.
        if (androidx.window.core.a_2.d == -1) {
            try {
                // Reads the debug preference, falling back to "#141414" when the key is absent.
                String string = PreferenceManager.getDefaultSharedPreferences(context).getString("prefernece.debug.byo.colorstyle_value", "#141414");
                if (!StringUtils.isEmpty(string)) {
                    try {
                        androidx.window.core.a_2.d = AppUtils.parseColorSafe(string);
                    } catch (Exception unused) {
                        androidx.window.core.a_2.d = -1;
                    }
                }
                // Each parse that leaves -1 falls through to the next constant, and any exception
                // in the block jumps straight to the last one, "#2e6fc2".
                if (androidx.window.core.a_2.d == -1) {
                    androidx.window.core.a_2.d = AppUtils.parseColorSafe("#141414");
                }
                if (androidx.window.core.a_2.d == -1) {
                    androidx.window.core.a_2.d = AppUtils.parseColorSafe("#2e6fc2");
                }
            } catch (Exception unused2) {
                androidx.window.core.a_2.d = AppUtils.parseColorSafe("#2e6fc2");
            }
        }
        return androidx.window.core.a_2.d;
    }

    public static void fetchByoInfo(Activity activity, Intent intent) {
        // Gives up and denies access after repeated failures to load the rebranding config.
        if (failCount > 1) {
            failCount = 0;
            ForumManager instance = ForumManager.InstanceHolder.INSTANCE;
            AccountOrderStore.save(AccountOrderStore.load(AccountOrderStore.getOrderKey(AppConfig.app)), AccountOrderStore.getOrderKey(AppConfig.app));
            if (activity != null && !activity.isFinishing()) {
                Dialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.byo_access_denied).setMessage(R.string.byo_access_denied_description).setCancelable(false).setPositiveButton(R.string.dlg_positive_button, new FinishOnClickListener(activity)).create();
                try {
                    dialog.show();
                } catch (Exception e) {
                }
            }
        } else {
            // Clears the gate before the request, so the next check() call, which is expected once
            // the config arrives, can run again.
            checking = false;
            ForumCacheHelper forumCacheHelper = new ForumCacheHelper();
            LaunchIntentHolder byoInfoCallback = new LaunchIntentHolder(activity, intent);
            AppConfig appConfig = forumCacheHelper.appConfig;
            ActionContextHolder contextHolder = new ActionContextHolder(appConfig);
            RebrandingConfigAction configAction = new RebrandingConfigAction(forumCacheHelper, byoInfoCallback);
            // The endpoint gets the common URL parameters and a rebranding_id query appended. The
            // response reaches RebrandingConfigAction through an ActionCallback, and the action
            // already holds the cache helper and a LaunchIntentHolder carrying the activity and
            // intent.
            UrlRequester.request(appConfig, android.support.v4.media.b_2.c(CommonUrlParams.append(appConfig, "https://api.example/api/forum/byo/info", false), "&rebranding_id=YOUR_REBRANDING_ID"), new ActionCallback(contextHolder, configAction));
            // RebrandingCheckTask runs on its own thread at the same time as the request, sharing
            // the same ForumCacheHelper, activity and intent.
            new Thread(new RebrandingCheckTask(activity, forumCacheHelper, intent)).start();
        }
    }

    /**
     * Whether a licence check has passed: each check caches its answer's config of the app's forum
     * (RebrandingConfigAction), a refused one none or an unpurchased one.
     */
    public static boolean hasPassed() {
        Object cache = AccountOrderStore.readObject(AccountOrderStore.toConfigUrl(new ForumCacheHelper().forumUrl));
        return cache instanceof RebrandingConfigCache && ((RebrandingConfigCache) cache).rebrandingConfig != null
                && ((RebrandingConfigCache) cache).rebrandingConfig.isPurchase();
    }

    /**
     * A screen other apps can start (a link, a share) shows nothing before a licence check has
     * passed: the launcher runs the check first, with the screen's intent. True when sent there.
     */
    public static boolean checkFirst(Activity activity) {
        if (hasPassed()) return false;
        activity.startActivity(new Intent(activity.getIntent()).setClass(activity, LauncherActivity.class));
        activity.finish();
        return true;
    }

    public static void showInvalidLicense(final Activity activity) {
        // The dialog cannot be cancelled, so the user has to press its button, which always
        // finishes the activity.
        ForumManager instance = ForumManager.InstanceHolder.INSTANCE;
        AccountOrderStore.save(AccountOrderStore.load(AccountOrderStore.getOrderKey(AppConfig.app)), AccountOrderStore.getOrderKey(AppConfig.app));
        if (activity != null && !activity.isFinishing()) {
            Dialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.byo_invalid_license).setMessage(R.string.byo_invalid_license_description).setCancelable(false).setPositiveButton(R.string.dlg_positive_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("market://details?id=com.syledor.tapatalkpro.activity"));
                        // Prefers the market: link when some installed activity can handle it, and
                        // otherwise opens the same listing over https; any failure to start either
                        // is ignored.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        } else {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.syledor.tapatalkpro.activity"));
                            activity.startActivity(intent);
                        }
                    } catch (Exception unused) {
                    }
                    // Runs after the store attempt whether or not it succeeded, so the unlicensed
                    // screen never stays open.
                    activity.finish();
                }
            }).create();
            try {
                dialog.show();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Sends one session-start event per call when z is true, and otherwise at most one per 24
     * hours, tracked through a stored timestamp.
     */
    public static void trackSessionStart(boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(MelvodexApp.instance);
        // 86,400,000 ms is 24 hours. The default of 0 makes the first call on a device always
        // send. A call made 90,000,000 ms after the stored time sends, but one made after
        // 80,000,000 ms does not.
        if (z || currentTimeMillis - defaultSharedPreferences.getLong("byo_last_flurry_start_session", 0) > 86400000) {
            // The new timestamp is stored before the event is sent, so a failed send still counts
            // toward the 24-hour window.
            defaultSharedPreferences.edit().putLong("byo_last_flurry_start_session", currentTimeMillis).apply();
            // The event name is the fixed prefix plus the host taken from a constant forum URL.
            String event = "Start_Session_" + AppUtils.extractHost("https://forum.example");
            MelvodexTracker tracker = MelvodexTracker.getInstance();
            MelvodexTracker.TrackerType type = MelvodexTracker.TrackerType.Flurry;
            tracker.sendEvent(event);
        }
    }
}
