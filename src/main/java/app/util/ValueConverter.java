package app.util;

import java.nio.charset.StandardCharsets;

/**
 * Converts the loosely typed values of server answers (XML-RPC base64 byte arrays, strings,
 * numbers, booleans) to the type a caller needs. A value that cannot be converted gives the default.
 */
public final class ValueConverter {

    /** Reads typed values by key from one kind of source (a response map, a JSON object, intent extras). */
    public interface ValueGetter {
        Boolean getBoolean(String key);

        Boolean getBooleanOr(Boolean def, String key);

        Integer getInt(String key);

        Integer getIntOr(String key, Integer def);

        Object getObject(String key);

        String getString(String key);

        String getStringOr(String key, String def);

        boolean isEnabled(String key);
    }

    public static String toStr(Object value) {
        return toStr(value, "");
    }

    public static String toStr(Object value, String def) {
        if (value == null) {
            return def;
        }
        if (value instanceof byte[]) {
            return new String((byte[]) value, StandardCharsets.UTF_8);
        }
        return value.toString();
    }

    public static Integer toInteger(Object value) {
        return toInteger(value, 0);
    }

    public static Integer toInteger(Object value, Integer def) {
        if (value == null) {
            return def;
        }
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        String text = toStr(value, "").trim();
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static int toInt(Object value) {
        return toInteger(value, 0);
    }

    public static int parseInt(Object value, int def) {
        return toInteger(value, def);
    }

    /** The value as an Integer, or null when it is absent or not a number. */
    public static Integer optInteger(Object value) {
        return toInteger(value, null);
    }

    public static Boolean toBoolean(Object value, Boolean def) {
        if (value == null) {
            return def;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        String text = toStr(value, "").trim();
        if ("true".equalsIgnoreCase(text) || "1".equals(text) || "yes".equalsIgnoreCase(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text) || "0".equals(text) || "no".equalsIgnoreCase(text)) {
            return false;
        }
        return def;
    }
}
