package com.melvodex.base.network.engine;

import android.content.Context;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import account.session.UserPrefs;
import app.config.AppConfig;
import app.security.HashUtil;
import app.util.DeviceInfo;
import app.util.StringUtils;

/**
 * The query and POST parameters every account and directory call carries: the app and device
 * (app_type, device_type, hashed device_id, language, locale, country, timezone in seconds,
 * build_time) and, when asked for, the signed-in app account (au_id when there is one, token when
 * not empty).
 */
public final class CommonUrlParams {

    public static LinkedHashMap<String, Object> get(Context context, boolean withAccount) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("app_type", "android");
        params.put("device_type", DeviceInfo.getDeviceType());
        params.put("device_id", HashUtil.hash(DeviceInfo.getDeviceId(context)));
        params.put("language", DeviceInfo.getLanguage(context));
        params.put("locale", DeviceInfo.getLocale(context));
        params.put("country", context.getResources().getConfiguration().locale.getCountry());
        params.put("timezone", TimeZone.getDefault().getRawOffset() / 1000);
        String buildTime = AppConfig.INSTANCE == null ? null : AppConfig.INSTANCE.buildTime;
        params.put("build_time", buildTime == null ? "" : buildTime);
        if (withAccount) {
            UserPrefs prefs = UserPrefs.getInstance();
            // -1 means there is no app account, so au_id is left out
            if (prefs.getAuid() != -1) params.put("au_id", prefs.getAuid());
            if (!StringUtils.isEmpty(prefs.getToken())) params.put("token", prefs.getToken());
        }
        return params;
    }

    /** The url with the common parameters added to its query. */
    public static String append(Context context, String url, boolean withAccount) {
        return appendQuery(url, get(context, withAccount));
    }

    public static String appendQuery(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder(url);
        String sep = !url.contains("?") ? "?" : url.endsWith("?") || url.endsWith("&") ? "" : "&";
        for (Map.Entry<String, Object> e : params.entrySet()) {
            sb.append(sep).append(Uri.encode(e.getKey())).append('=').append(Uri.encode(String.valueOf(e.getValue())));
            sep = "&";
        }
        return sb.toString();
    }
}
