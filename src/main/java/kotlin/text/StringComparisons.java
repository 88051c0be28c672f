/*
 * Compares strings where the text may be null: two nulls are equal, and a null text matches no
 * prefix or suffix.
 */
package kotlin.text;

/** Null-safe string comparisons. */
public final class StringComparisons {

    public static boolean areEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // regionMatches from offset 0 returns false rather than throwing when the prefix is longer
        // than the text.
        return text != null && text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWith(String text, String suffix) {
        return text != null && text.endsWith(suffix);
    }
}
