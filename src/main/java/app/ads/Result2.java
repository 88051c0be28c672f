package app.ads;

/**
 * Plain result holder of a success flag, value and message.
 */
public final class Result2<T> {

    public boolean success;
    public T value;
    public String message;
}
