package kotlin.text;

/** Null-safe substring test. */
public final class SubstringSearch {

    private SubstringSearch() {
    }

    /** True when text contains other, comparing case-insensitively if ignoreCase. */
    public static boolean contains(String text, String other, boolean ignoreCase) {
        if (text == null || other == null) {
            return false;
        }
        return ignoreCase ? text.toLowerCase().contains(other.toLowerCase()) : text.contains(other);
    }
}
