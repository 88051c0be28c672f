package messaging;

/**
 * A runnable unit for TaskQueue; tag names it in logs.
 */
public abstract class BaseTask implements Runnable
{
    public String tag;//name of the task, used in logs
}
