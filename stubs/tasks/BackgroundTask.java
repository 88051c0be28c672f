// Stand-in for a background task of a bundled SDK (the pieces its merged callbacks name under this
// package): the listener told when the task succeeded.
package tasks;

public final class BackgroundTask {
    public interface SuccessListener {
        void onSuccess();
    }

    private BackgroundTask() {
    }
}
