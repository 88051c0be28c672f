// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the holder of a task
// that waits on a handler (under the app's package name).
package ads.events;

public class DelayedTaskHolder {
    public Runnable pendingTask;
}
