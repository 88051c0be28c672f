/*
 * Runs queued tasks on the shared pool and ignores each completion.
 */
package messaging;

public final class SilentTaskQueue extends TaskQueue
{
    @Override
    public final void onTaskFinished(BaseTask task, boolean totalFinished) { }
}
