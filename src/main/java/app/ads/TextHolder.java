package app.ads;

/**
 * Simple text holder.
 */
public final class TextHolder {
    /**
     * Starts empty rather than null.
     */
    public String value = "";
}
