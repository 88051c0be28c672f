package app.ads;

/**
 * Simple text label.
 */
public final class Label {
    /**
     * Plain mutable text holder; may be null.
     */
    public String text;
}
