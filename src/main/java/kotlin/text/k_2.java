package kotlin.text;

/** Null-safe string comparisons. */
public final class k_2 {

    public static boolean k0(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean s0(String text, String prefix, boolean ignoreCase) {
        return text != null && text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean j0(String text, String suffix) {
        return text != null && text.endsWith(suffix);
    }
}
