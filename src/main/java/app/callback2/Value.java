package app.callback2;

/**
 * A value handed out on request.
 *
 * @param <T> The type of the value.
 */
public interface Value<T> {

  /**
   * Returns the value.
   */
  T get();
}
