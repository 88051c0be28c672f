/*
 * Gives the same defaulting reads as JsonObjectReader over a raw HashMap, such as the maps
 * fillObject builds. Every read returns its default when the map is null, the key is absent, or
 * ValueConverter throws. The alias methods delegate to the core reads.
 */
package app.util;

import java.util.HashMap;

public final class ResponseMap implements ValueConverter.ValueGetter {

    public static final Boolean DEFAULT_BOOLEAN = false;
    public static final Integer DEFAULT_INTEGER = 0;
    /**
     * May be null; each read checks it before touching the map.
     */
    public HashMap map = null;

    public ResponseMap(HashMap map) {
        this.map = map;
    }

    @Override
    public final Boolean getBoolean(String key) {
        return this.getBooleanOr(DEFAULT_BOOLEAN, key);
    }

    /**
     * The default comes first and the key second, as in JsonObjectReader.
     */
    @Override
    public final Boolean getBooleanOr(Boolean def, String key) {
        if(map == null) {
            return def;
        }

        Boolean result = def;

        try {

            if(!map.containsKey(key)) {
                return result;
            }

            Object object = map.get(key);

            // A key mapped to null also gives the default, matching how JSON null is read in
            // JsonObjectReader.
            if(object == null) {
                return result;
            }

            result = ValueConverter.toBoolean(object, def);

            return result;
        } catch (Exception e) {
            return result;
        }
    }

    @Override
    public final Integer getIntOr(String key, Integer def) {
        if(map == null) {
            return def;
        }

        Integer result = def;

        try {

            if(!map.containsKey(key)) {
                return result;
            }

            Object object = map.get(key);

            if(object == null) {
                return result;
            }

            return ValueConverter.toInteger(object, def);

        } catch (Exception e) {
            return result;
        }
    }

    @Override
    public final Object getObject(String key) {
        if(map == null) {
            return null;
        }

        // Returns null both for an absent key and for one mapped to null; isEnabled is the way to
        // tell these apart.
        if(map.containsKey(key)){
            return map.get(key);
        }

        return null;
    }

    @Override
    public final String getStringOr(String key, String def) {
        if(map == null) {
            return def;
        }

        String result = def;

        try {

            if(!map.containsKey(key)) {
                return result;
            }

            Object object = map.get(key);

            // Unlike the boolean and int reads, a null value is not turned into the default here
            // but handed to ValueConverter.toStr along with def.
            return ValueConverter.toStr(object, def);

        } catch (Exception e) {
            return result;
        }
    }

    @Override
    public final boolean isEnabled(String key) {
        if(map == null) {
            return false;
        }

        // True for any present key, including one mapped to null.
        return map.containsKey(key);
    }

    @Override
    public final Integer getInt(String key) {
        // Reads with default 0; getString below uses the empty string.
        return this.getIntOr(key, DEFAULT_INTEGER);
    }

    @Override
    public final String getString(String key) {
        return this.getStringOr(key, "");
    }

    // Other names callers use for the reads above.

    public final String getString(String key, String def) {
        return getStringOr(key, def);
    }

    public final String optString(String key) {
        return getStringOr(key, "");
    }

    public final String optString(String key, String def) {
        return getStringOr(key, def);
    }

    /**
     * Passing null as the default returns null for an absent key.
     */
    public final String getStringOrNull(String key) {
        return getStringOr(key, null);
    }

    public final String getStringOrDefault(String key, String def) {
        return getStringOr(key, def);
    }

    public final Boolean getBoolean(Boolean def, String key) {
        return getBooleanOr(def, key);
    }

    public final Boolean optBoolean(Boolean def, String key) {
        return getBooleanOr(def, key);
    }

    public final Boolean optBoolean(String key) {
        return getBoolean(key);
    }

    public final Integer getInt(String key, Integer def) {
        return getIntOr(key, def);
    }

    public final Integer getInteger(String key) {
        return getInt(key);
    }

    public final Integer getInteger(String key, Integer def) {
        return getIntOr(key, def);
    }

    public final Integer optInt(String key) {
        return getInt(key);
    }

    public final Integer optInt(String key, Integer def) {
        return getIntOr(key, def);
    }

    public final Integer optInteger(String key, Integer def) {
        return getIntOr(key, def);
    }

    public final Integer optInteger(String key) {
        return getInt(key);
    }

    /**
     * has and hasKey are the same presence check as isEnabled.
     */
    public final boolean has(String key) {
        return isEnabled(key);
    }

    public final boolean hasKey(String key) {
        return isEnabled(key);
    }
}
