/*
 * Push registration helpers with two exclusive modes chosen by AppConfig.flags.useInstallationId.
 * With the flag off, initPushRegistration runs FcmTokenAction on the IO scheduler. registerToken
 * stores a token and sends it to a registration endpoint, together with a changed legacy device id
 * or an earlier token. With the flag on, fetchInstallationId asks Firebase Installations for an id
 * and passes it to RegisterTokenListener.
 */
package com.melvodex.base.network.action;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.firebase.installations.FirebaseInstallations;
import com.melvodex.base.network.engine.EngineUrlBuilder;

import account.session.UserPrefs;
import app.config.AppConfig;
import app.crashlytics.CrashMarkerFile;
import cache.CacheDirectories;
import app.util.AppLogger;
import app.util.DebugLog;
import app.util.DeviceInfo;
import app.util.StringUtils;

import rx.Emitter;
import rx.Observable;
import rx.schedulers.Schedulers;

public final class PushTokenUtil {
    public static void initPushRegistration(Context context) {
        // Any exception while building or subscribing is swallowed, and the caller gets no signal.
        try {
            if (!AppConfig.flags.useInstallationId) {
                // BUFFER keeps every emission if TransactionExecutor falls behind.
                Observable.create(new FcmTokenAction(context), Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io()).subscribe(new TransactionExecutor());
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Does nothing unless installation-id mode is on. userId is handed unchanged to
     * RegisterTokenListener; logout passes "0".
     */
    public static void fetchInstallationId(Context context, String userId) {
        CrashMarkerFile crashMarkerFile = new CrashMarkerFile(context);
        if (AppConfig.flags.useInstallationId) {
            // The listener runs when the asynchronous id task finishes, which may be after this
            // method returns.
            FirebaseInstallations.getInstance().getId().addOnCompleteListener(new RegisterTokenListener(crashMarkerFile, userId));
        }
    }

    public static void registerToken(Context context, String pushToken) {
        if (!AppConfig.flags.useInstallationId) {
            // An empty token leaves the stored value untouched, and further down no request is
            // sent.
            if (!StringUtils.isEmpty(pushToken)) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("firebase_push_token", pushToken).apply();
            }
            AppContextHolder appContextHolder = new AppContextHolder(context);
            PushRegisterCallback callback = new PushRegisterCallback(context);
            Context appContext = appContextHolder.appContext;
            // Without an application context, the whole request is skipped.
            if (appContext != null) {
                if (UserPrefs.getInstance().isLoggedIn()) {
                    PreferenceManager.getDefaultSharedPreferences(appContext).getLong("latest_regist_token_time_964", 0L);
                    System.currentTimeMillis();
                }
                // push_token is appended raw, and only the legacy device id goes through
                // CacheDirectories.escape.
                if (!StringUtils.isEmpty(pushToken)) {
                    String url = android.support.v4.media.StringConcat.concat(EngineUrlBuilder.buildUrl(appContext,
                            "https://log.forumhub.example/register_token.php", true, false, true), "&push_token=", pushToken);
                    String deviceId = DeviceInfo.getDeviceId(appContext);
                    String legacyDeviceId = DeviceInfo.getLegacyDeviceId(appContext);
                    // Added only when a legacy id exists and differs from the current one. For
                    // example, legacy A and current B append &old_device_id=A.
                    if (!StringUtils.isEmpty(legacyDeviceId) && !legacyDeviceId.equals(deviceId)) {
                        url = android.support.v4.media.StringJoins.builderOf(url, "&old_device_id=").append(CacheDirectories.escape(legacyDeviceId)).toString();
                    }
                    String oldPushToken = PreferenceManager.getDefaultSharedPreferences(appContext).getString("old_regId", "");
                    // old_push_token is appended only when a saved old_regId exists and differs
                    // from the new token.
                    if (!StringUtils.isEmpty(oldPushToken) && !oldPushToken.equals(pushToken)) {
                        url = android.support.v4.media.StringConcat.concat(url, "&old_push_token=", oldPushToken);
                    }
                    DebugLog.log(2, "push", pushToken);
                    AppLogger.debug("push", "registToken url " + url);
                    // The reply goes to PushTokenRegisterCallback, constructed with the holder,
                    // the token and the PushRegisterCallback that records success or failure.
                    new OkTkAjaxAction(appContext).get(url, new PushTokenRegisterCallback(appContextHolder, pushToken, callback));
                }
            }
        }
    }
}
