/*
 * Mutable outcome of an operation: a success flag, a value of type T and a message.
 */
package app.ads;

public final class Result<T> {

    public boolean success;
    public T value;
    public String message;
}
