/*
 * Generic holder that pairs a data value with an int type and a count.
 */
package app.ads;

public final class TypedItem<T> {
    public int type;
    public T data;
    public int count;
}
