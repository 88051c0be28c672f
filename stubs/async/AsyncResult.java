// Stand-in for a piece of the event transport runtime and crash reporter bundled with Firebase (its pieces that callers here name under this package):
// the outcome of a background operation: its value or its error.
package async;

public final class AsyncResult {

    public final Object value;
    public final Exception error;

    public AsyncResult(Object value, Exception error) {
        this.value = value;
        this.error = error;
    }
}
