package app.ads;

/**
 * Untyped holder of a type code, a value and a count.
 */
public final class TypedValue2<T> {
    public int type;
    public T data;
    public int count;
}
