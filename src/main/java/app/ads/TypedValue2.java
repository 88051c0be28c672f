package app.ads;

/**
 * Untyped holder of a type code, a value and a count.
 */
public final class TypedValue2 {
    public int type;
    public Object data;
    public int count;
}
