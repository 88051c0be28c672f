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

/**
 * Push token registration. This legacy FCM path is used only when installation-id mode is off.
 */
public final class PushTokenUtil {
    public static void initPushRegistration(Context context) {
        try {
            if (!AppConfig.flags.useInstallationId) {
                // Runs on the io scheduler. Any exception while setting it up is ignored, so a
                // failed init never crashes the caller.
                Observable.create(new FcmTokenAction(context), Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io()).subscribe(new TransactionExecutor());
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Does nothing unless installation-id mode is on. str is handed unchanged to
     * RegisterTokenListener; logout passes "0".
     */
    public static void fetchInstallationId(Context context, String str) {
        CrashMarkerFile crashMarkerFile = new CrashMarkerFile(context);
        if (AppConfig.flags.useInstallationId) {
            FirebaseInstallations.getInstance().getId().addOnCompleteListener(new RegisterTokenListener(crashMarkerFile, str));
        }
    }

    /**
     * An empty token is not sent to the server, but a new AppContextHolder and callback are still
     * created.
     */
    public static void registerToken(Context context, String str) {
        if (!AppConfig.flags.useInstallationId) {
            // Only a non-empty token overwrites the saved "firebase_push_token".
            if (!StringUtils.isEmpty(str)) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("firebase_push_token", str).apply();
            }
            AppContextHolder appContextHolder = new AppContextHolder(context);
            PushRegisterCallback callback = new PushRegisterCallback(context);
            Context context2 = appContextHolder.appContext;
            if (context2 != null) {
                if (UserPrefs.getInstance().isLoggedIn()) {
                    // These results are discarded. Neither the last registration time nor the
                    // clock limits how often the request is sent.
                    PreferenceManager.getDefaultSharedPreferences(context2).getLong("latest_regist_token_time_964", 0L);
                    System.currentTimeMillis();
                }
                if (!StringUtils.isEmpty(str)) {
                    String url = android.support.v4.media.StringConcat.concat(EngineUrlBuilder.buildUrl(context2,
                            "https://log.forumhub.example/register_token.php", true, false, true), "&push_token=", str);
                    String deviceId = DeviceInfo.getDeviceId(context2);
                    String legacyDeviceId = DeviceInfo.getLegacyDeviceId(context2);
                    // The old device id is added only when it exists and differs from the current
                    // one, so the server can link the two.
                    if (!StringUtils.isEmpty(legacyDeviceId) && !legacyDeviceId.equals(deviceId)) {
                        url = android.support.v4.media.StringJoins.builderOf(url, "&old_device_id=").append(CacheDirectories.escape(legacyDeviceId)).toString();
                    }
                    String string = PreferenceManager.getDefaultSharedPreferences(context2).getString("old_regId", "");
                    // The previous token from "old_regId" is added only when it exists and differs
                    // from the new one.
                    if (!StringUtils.isEmpty(string) && !string.equals(str)) {
                        url = android.support.v4.media.StringConcat.concat(url, "&old_push_token=", string);
                    }
                    DebugLog.log(2, "push", str);
                    AppLogger.debug("push", "registToken url " + url);
                    new OkTkAjaxAction(context2).get(url, new PushTokenRegisterCallback(appContextHolder, str, callback));
                }
            }
        }
    }
}
