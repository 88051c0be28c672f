package app.callback2;

/**
 * Holds the {@link Callback2} interface for delivering results.
 *
 * @param <T> The type of the result.
 */
public interface ResultContainer<T> {

  /**
   * A callback listener for receiving a result.
   *
   * @param <T> The type of the result.
   */
  interface Callback2<T> {

    /**
     * Called when a result is received.
     *
     * @param callbackResult The received result.
     */
    void onResult(Value<T> callbackResult);
  }
}
