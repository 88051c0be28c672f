package com.melvodex.base.network.engine;

import android.content.Context;

import java.util.LinkedHashMap;

import app.config.AppConfig;

/**
 * Builds the URLs of account and directory calls: the given url plus the common parameters of
 * {@link CommonUrlParams}.
 */
public final class EngineUrlBuilder {

    /**
     * withDevice: the app and device parameters; withAccount: au_id; withToken: the account token.
     * Callers then add their own parameters with "&amp;".
     */
    public static String buildUrl(Context context, String url, boolean withDevice, boolean withAccount, boolean withToken) {
        LinkedHashMap<String, Object> all = CommonUrlParams.get(context, withAccount || withToken);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        for (String key : all.keySet()) {
            boolean account = "au_id".equals(key) || "token".equals(key);
            if (account ? ("token".equals(key) ? withToken : withAccount) : withDevice) params.put(key, all.get(key));
        }
        return CommonUrlParams.appendQuery(url, params);
    }

    public static String addCommonParams(Context context, String url, boolean withDevice, boolean withAccount, boolean withToken) {
        return buildUrl(context, url, withDevice, withAccount, withToken);
    }

    /** The url with the device parameters and, with withAccount, the app account's au_id and token. */
    public static String buildSignedUrl(Context context, String url, boolean withAccount) {
        return CommonUrlParams.append(context, url, withAccount);
    }

    /** Adds the given "key=value" pieces to the url's query; empty pieces are skipped. */
    public static String appendParams(String url, String... params) {
        StringBuilder sb = new StringBuilder(url);
        String sep = !url.contains("?") ? "?" : url.endsWith("?") || url.endsWith("&") ? "" : "&";
        for (String p : params) {
            if (p == null) continue;
            if (p.startsWith("&")) p = p.substring(1);
            if (p.isEmpty()) continue;
            sb.append(sep).append(p);
            sep = "&";
        }
        return sb.toString();
    }

    /** The parameters that name the app to the ad and push servers. */
    public static String appCredentialsParams() {
        AppConfig config = AppConfig.INSTANCE;
        return "app_type=android&app_id=" + (config == null ? "" : config.getAppId());
    }
}
