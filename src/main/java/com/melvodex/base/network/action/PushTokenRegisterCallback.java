/*
 * Reacts to the result of a push-token registration request. A parsed response flagged as
 * successful goes straight to the listener. Anything else triggers one fallback GET to the log
 * service's register endpoint, and whatever that request returns is handed to the listener. The
 * fallback adds the legacy device id and the previously stored push token, each only when it is
 * non-empty and differs from the current value.
 */
package com.melvodex.base.network.action;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.util.DeviceInfo;
import app.util.StringUtils;
import cache.CacheDirectories;
import com.melvodex.base.network.action.AjaxClient.ResultCallback;
import com.melvodex.base.network.action.AppContextHolder.AppContextListener;
import com.melvodex.base.network.engine.EngineUrlBuilder;
import com.melvodex.base.network.engine.ParsedResponse;

/**
 * Handles the push token registration response; on failure registers the token again
 * through the log endpoint, passing the old device id and old push token when they changed.
 */
public final class PushTokenRegisterCallback extends ResultCallback {

    public final AppContextHolder contextHolder;
    public final AppContextListener callback;
    public final String pushToken;

    public PushTokenRegisterCallback(AppContextHolder contextHolder, String pushToken, AppContextListener callback) {
        this.contextHolder = contextHolder;
        this.pushToken = pushToken;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        ParsedResponse parsedResponse = ParsedResponse.parse(response);
        if (parsedResponse != null && parsedResponse.success) {
            if (callback != null) {
                // The listener receives the raw response object, not the parsed one.
                callback.onRegistered(response);
            }
        } else {
            AppContextHolder listener = contextHolder;
            Context appContext = listener.appContext;
            String registerUrl = EngineUrlBuilder.buildUrl(
                appContext, "https://log.forumhub.example/register_token.php", true, false, true);
            // The push token is appended without encoding, while the legacy device id goes through
            // encodeParam.
            registerUrl = registerUrl + "&push_token=" + pushToken;
            String deviceId = DeviceInfo.getDeviceId(appContext);
            String legacyId = DeviceInfo.getLegacyDeviceId(appContext);
            if (!StringUtils.isEmpty(legacyId) && !legacyId.equals(deviceId)) {
                registerUrl += "&old_device_id="
                               + CacheDirectories.encodeParam(legacyId);
            }

            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(
                appContext);
            // The previous token is read from the "old_regId" key of the default preferences; when
            // it is empty it is left out of the request.
            String oldPushToken = preference.getString("old_regId", "");
            if (!StringUtils.isEmpty(oldPushToken) && !oldPushToken.equals(pushToken)) {
                registerUrl += "&old_push_token=" + oldPushToken;
            }

            // The fallback is sent even when there is no listener; its result is then simply
            // dropped.
            new OkTkAjaxAction(listener.appContext).getObject(registerUrl, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (callback != null) {
                        callback.onRegistered(result);
                    }
                }
            });
        }
    }

}
