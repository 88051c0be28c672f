// Stand-in for Firebase JobDispatcher, which no registry serves: the callback a finished job's
// result goes to (under the app's package name).
package app.scheduler;

public interface TaskResultCallback {
    void onTaskResult(int resultCode);
}
