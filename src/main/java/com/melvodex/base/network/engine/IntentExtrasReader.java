/*
 * Reads typed values from the extras of an Intent or a Bundle through ValueConverter. A getter
 * gives its default when there are no extras, the key is missing, or the conversion throws.
 * isEnabled is the presence check each converting getter runs before reading.
 */
package com.melvodex.base.network.engine;

import android.content.Intent;
import android.os.Bundle;

import app.util.ValueConverter;

public final class IntentExtrasReader implements ValueConverter.ValueGetter {
    public Bundle extras = null;

    public static final Boolean DEFAULT_BOOLEAN = false;
    public static final Integer DEFAULT_INT = 0;

    public IntentExtrasReader(Intent i) {
        // A null Intent leaves extras null, so every getter returns its default and getObject
        // returns null.
        if (i!=null)
            extras = i.getExtras();
        else
            extras = null;
    }

    public IntentExtrasReader(Bundle b) {
        extras = b;
    }

    @Override
    public boolean isEnabled(String key) {
        // Only tests that the key exists, so a key mapped to null still counts as present.
        if (extras==null) {
            return false;
        } else {
            return extras.containsKey(key);
        }
    }

    @Override
    public String getString(String key) {
        return getStringOr(key, "");
    }

    @Override
    public String  getStringOr(String key, String def) {
        // A missing key or a failed conversion gives def.
        String result = def;
        try {
            if (isEnabled(key)) {
                Object o = extras.get(key);
                result = ValueConverter.toStr(o, def);
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public Integer getInt(String key) {
        return this.getIntOr(key, DEFAULT_INT);
    }

    @Override
    public Integer getIntOr(String key, Integer def) {
        try {
            if (!isEnabled(key)) {
                return def;
            }
            return ValueConverter.toInteger(extras.get(key), def);
        } catch (Exception e) {
        }
        return def;
    }

    @Override
    public Boolean getBoolean(String key) {
        // getBooleanOr takes the default first and the key second, unlike getStringOr and
        // getIntOr.
        return getBooleanOr(DEFAULT_BOOLEAN, key);
    }

    @Override
    public Boolean getBooleanOr(Boolean def, String key) {
            Boolean result = def;
        try {
            if (!isEnabled(key)) {
                result = def;
            } else {
                result = ValueConverter.toBoolean(extras.get(key), def);
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public Object getObject(String key) {
        // Returns the raw stored value with no conversion, or null when the key or the extras are
        // absent.
        if (extras!=null && extras.containsKey(key))
            return extras.get(key);
        return null;
    }

}
