package app.util;

import java.util.HashMap;

/**
 * An app event: a name (the query, e.g. "com.syledor.tapatalkpro.activity|update_email") and a map
 * of named values. It is posted on the event bus and each screen's onEvent checks the query.
 * Values are put as (value, key).
 */
public final class RequestParams {

    public final String query;
    public final HashMap<String, Object> params = new HashMap<>();

    public RequestParams(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public RequestParams put(Object value, String key) {
        params.put(key, value);
        return this;
    }

    public RequestParams put2(Object value, String key) {
        return put(value, key);
    }

    public RequestParams putInt(int value, String key) {
        return put(value, key);
    }

    public RequestParams putLong(long value, String key) {
        return put(value, key);
    }

    public RequestParams putBoolean(boolean value, String key) {
        return put(value, key);
    }

    public Object get(String key) {
        return params.get(key);
    }

    public Object getValue(String key) {
        return params.get(key);
    }

    public Integer getInt(String key) {
        return ValueConverter.toInteger(params.get(key), null);
    }

    public int optInt(String key) {
        return ValueConverter.toInteger(params.get(key), 0);
    }

    public String getString(String key) {
        Object value = params.get(key);
        return value == null ? null : ValueConverter.toStr(value);
    }

    public Boolean getBoolean(String key) {
        return ValueConverter.toBoolean(params.get(key), false);
    }
}
