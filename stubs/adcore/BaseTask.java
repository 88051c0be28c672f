// Stand-in for the Smaato (SOMA) SDK's task base, which no registry serves: execute() runs the
// task's work at once, on the calling thread, and hands back its result.
package adcore;

public abstract class BaseTask {

    public abstract Object doInBackground();

    public Object execute() {
        return doInBackground();
    }
}
