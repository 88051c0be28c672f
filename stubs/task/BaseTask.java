// Stand-in for the Smaato (SOMA) SDK's background task base, which no registry serves: the SDK
// loads no ad, so no task of it is ever run; a subclass does its work in b().
package task;

public abstract class BaseTask {

    /** The task's work; its result (null for none). */
    public abstract Object b();
}
