package com.google.firebase.crashlytics.internal.settings;

import java.util.LinkedHashMap;
import java.util.Map;

import org.piwik.sdk.QueryParams;

/**
 * The parameters of one tracking hit, by query key.
 */
public class a_2 {

    public final Map<String, String> a = new LinkedHashMap<>();

    public a_2() {
    }

    /** Sets a custom parameter, e.g. "melvodex_locale". */
    public synchronized a_2 d(String key, String value) {
        a.put(key, value);
        return this;
    }

    /** Sets a tracking parameter. */
    public synchronized a_2 e(QueryParams key, String value) {
        return d(key.toString(), value);
    }

    public synchronized String get(QueryParams key) {
        return a.get(key.toString());
    }
}
