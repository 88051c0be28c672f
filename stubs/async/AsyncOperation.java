// Stand-in for a piece of the event transport runtime and crash reporter bundled with Firebase (its pieces that callers here name under this package):
// a background operation, as far as its callers see it: the callback told its outcome.
package async;

public final class AsyncOperation {

    public interface FutureCallback {
        void onResult(AsyncResult result);
    }

    private AsyncOperation() {
    }
}
