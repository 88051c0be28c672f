/*
 * Reads values out of an org.json JSONObject without throwing: each getter returns a default when
 * the object is null, the key is missing or JSON null, or conversion fails, leaving type
 * conversion to ValueConverter. The static helpers copy JSON trees into raw HashMaps and Object
 * arrays, recursing between fillObject and fillArray and passing the same extra key/value pairs
 * down to every nested map. Many methods are alias names that delegate to the core reads.
 */
package app.util;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonObjectReader implements ValueConverter.ValueGetter {

    /**
     * Defaults used by getBoolean and getInt when no explicit default is passed.
     */
    public static final Boolean DEFAULT_BOOLEAN = false;
    public static final Integer DEFAULT_INTEGER = 0;
    /**
     * May be null; every instance read checks for that first.
     */
    public JSONObject json;

    public JsonObjectReader(JSONObject json) {
        this.json = json;
    }

    /**
     * Fills array in place from jsonArray: objects become HashMaps, strings stay strings, and
     * other elements (numbers, booleans, nested arrays, JSON null) leave that slot untouched.
     * array must be at least jsonArray.length() long, or an ArrayIndexOutOfBoundsException is
     * thrown.
     */
    public static void fillArray(JSONArray jsonArray, Object[] array, String... element) {
        for(int i = 0; i < jsonArray.length(); i++) {
            Object objectFromJson = jsonArray.opt(i);
            if(objectFromJson instanceof JSONObject) {

                HashMap h = new HashMap();

                // The extra pairs are passed on, so maps nested inside arrays receive them too.
                fillObject((JSONObject)objectFromJson, h, element);

                array[i] = h;
            } else if(objectFromJson instanceof String) {
                array[i] = objectFromJson.toString();
            }
        }
    }

    // Copies the JSON object into the map recursively; one or two extra key/value pairs
    // given in element are added to every map that is filled.
    public static void fillObject(JSONObject json, HashMap h, String... element) {
        try {

            Iterator keys = json.keys();

            while(keys.hasNext()) {

                String key = ((String)keys.next()).trim();

                // Nested objects are copied into a fresh map through a recursive call, so the
                // whole tree becomes HashMaps.
                if(json.get(key) instanceof JSONObject) {

                    HashMap jsonHashMap = new HashMap();

                    fillObject((JSONObject)json.get(key), jsonHashMap, element);

                    h.put(key, jsonHashMap);

                    continue;
                }

                if(json.get(key) instanceof JSONArray) {
                    Object[] array = new Object[((JSONArray)json.get(key)).length()];
                    fillArray((JSONArray)json.get(key), array, element);
                    h.put(key, array);
                    continue;
                }

                if(json.get(key) instanceof String) {

                    Object t = json.get(key);

                    h.put(key, t);

                    continue;
                }

                // Numbers, booleans and JSONObject.NULL are stored as returned by get, without
                // conversion.
                h.put(key, json.get(key));

            }

            // Example: element {"type", "post"} puts type=post into this map after its own keys,
            // overwriting a JSON key of the same name; any length other than 2 or 4 adds nothing.
            if(element.length == 2) {
                h.put(element[0], element[1]);
            }

            if(element.length == 4){
                h.put(element[0], element[1]);
                h.put(element[2], element[3]);
            }

        } catch (JSONException e) {
            DebugLog.logError(e);
        }
    }



    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isEmptyArray(JSONArray jsonArray) {
        if(jsonArray == null || jsonArray.length() == 0) {
            return true;
        }

        return false;
    }

    public static boolean isEmptyObject(JSONObject jsonObject) {
        if(jsonObject == null || jsonObject.length() == 0) {
            return true;
        }

        return false;
    }

    @Override
    public final Boolean getBoolean(String key) {
        return this.getBooleanOr(DEFAULT_BOOLEAN, key);
    }

    /**
     * The default comes first and the key second, unlike getIntOr and getStringOr.
     */
    @Override
    public final Boolean getBooleanOr(Boolean def, String key) {

        Boolean result = def;

        try {

            if(json == null) {
                return result;
            }

            // isNull is true both for a missing key and for JSON null, so both give the default.
            if(json.isNull(key)) {
                return result;
            }

            Object object = json.opt(key);

            // Any exception thrown by the conversion is caught below and also yields def.
            result = ValueConverter.toBoolean(object, def);

            return result;
        } catch (Exception e) {
            return result;
        }
    }

    @Override
    public final Integer getIntOr(String key, Integer def) {

        Integer result = def;

        try {

            if(json == null) {
                return result;
            }

            if(json.isNull(key)) {
                return result;
            }

            Object object = json.opt(key);

            return ValueConverter.toInteger(object, def);

        } catch (Exception e) {
            return result;
        }
    }

    @Override
    public final Object getObject(String key) {
        if(json == null) {
            return null;
        }

        // Unlike the typed reads, an explicit JSON null comes back as JSONObject.NULL rather than
        // null; a missing key gives null.
        return json.opt(key);
    }

    public final JSONArray getJsonArray(String key) {
        JSONArray result = null;

        try {

            if(json == null) {
                return result;
            }

            if(json.isNull(key)) {
                return result;
            }

            // optJSONArray returns null when the value is not an array, so a wrong type also gives
            // null.
            JSONArray jsonArray = json.optJSONArray(key);

            if(jsonArray != null) {
                result = jsonArray;
            }

            return result;
        } catch (Exception e) {
            return result;
        }
    }

    public final JSONObject getJsonObject(String key) {
        JSONObject result = null;

        try {

            if(json == null) {
                return result;
            }

            if(json.isNull(key)) {
                return result;
            }

            // A value that is not an object likewise yields null.
            JSONObject jsonObject = json.optJSONObject(key);

            if(jsonObject != null) {
                result = jsonObject;
            }

            return result;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * Returns def when the object is null, the key is missing or JSON null, or any step throws; a
     * null def throws at def.intValue() and is caught, so null comes back.
     */
    public final Long getLong(String key, Long def) {
        Long result = def;

        try {

            if(json == null) {
                return result;
            }

            if(json.isNull(key)) {
                return result;
            }

            // The int read uses def truncated to int; for example, def 5000000000L is compared as
            // 705032704.
            int value = getIntOr(key, def.intValue());

            // values that do not fit into an int are read as long directly
            if(value == def.intValue()) {
                // Also reached when the stored value equals the default, in which case optLong
                // re-reads it as a long, falling back to def.
                return json.optLong(key, def);
            }

            return (long)value;

        } catch (Exception e) {
            return result;
        }
    }

    @Override
    public final String getStringOr(String key, String def) {

        String result = def;

        try {

            if(json == null) {
                return result;
            }

            if(json.isNull(key)) {
                return result;
            }

            return ValueConverter.toStr(json.opt(key), def);

        } catch (Exception e) {
            return result;
        }
    }

    @Override
    public final boolean isEnabled(String key) {
        if(json == null) {
            return false;
        }

        // True for any present key, even one holding JSON null, for which the typed reads still
        // return their defaults.
        return json.has(key);
    }

    @Override
    public final Integer getInt(String key) {
        return this.getIntOr(key, DEFAULT_INTEGER);
    }


    @Override
    public final String getString(String key) {
        // An absent or JSON-null key reads as the empty string here.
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
     * A null default makes a missing key show up as null instead of an empty string.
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

    public final boolean has(String key) {
        return isEnabled(key);
    }

    public final boolean hasKey(String key) {
        return isEnabled(key);
    }

    public final String getOptionalString(String key) {
        return getStringOr(key, null);
    }

    public final JSONArray getArray(String key) {
        return getJsonArray(key);
    }

    public final JSONArray optJsonArray(String key) {
        return getJsonArray(key);
    }

    public final JSONObject optJsonObject(String key) {
        return getJsonObject(key);
    }

    public final Long getLongOr(String key, Long def) {
        return getLong(key, def);
    }

    /**
     * One-line aliases of the same core reads, for callers that use org.json style names.
     */
    public final String optStringOr(String key, String def) { return getStringOr(key, def); }
    public final Boolean optBooleanOr(Boolean def, String key) { return getBooleanOr(def, key); }
    public final Integer optInteger(String key) { return getInt(key); }
    public final Integer optIntegerOr(String key, Integer def) { return getIntOr(key, def); }
    public final JSONArray getJSONArray(String key) { return getJsonArray(key); }
    public final JSONArray optJSONArray(String key) { return getJsonArray(key); }
    public final JSONObject getJSONObject(String key) { return getJsonObject(key); }
    public final JSONObject optJSONObject(String key) { return getJsonObject(key); }
    public static boolean isEmpty(JSONObject jsonObject) { return isEmptyObject(jsonObject); }
    public static boolean isEmpty(JSONArray jsonArray) { return isEmptyArray(jsonArray); }
    public static boolean isArrayEmpty(JSONArray jsonArray) { return isEmptyArray(jsonArray); }
}
