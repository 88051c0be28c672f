/*
 * Collects tasks and runs them in batches on one executor shared by every queue. enqueue only
 * records a task, and nothing runs until drain hands the recorded runnables to the executor. Each
 * runnable, whether it runs its task or skips it, removes the task from pendingTasks. It then
 * calls onTaskFinished with whether the queue is now idle.
 */
package messaging;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.util.DebugLog;

@SuppressWarnings("unused")
public abstract class TaskQueue
{
    @SuppressWarnings("WeakerAccess")
    public static final int DEFAULT_PRIORITY = 0;

    public final LinkedBlockingQueue<Runnable> pendingRunnables;

    public final LinkedBlockingQueue<BaseTask> pendingTasks;//tasks that have not finished yet

    public final ThreadPoolExecutor executor;
    /**
     * While set, tasks that reach the executor are skipped but still reported as finished. drain
     * clears it.
     */
    public transient boolean paused;

    @SuppressWarnings("WeakerAccess")
    public static boolean isIdle(TaskQueue queue)
    {
        return queue.pendingTasks.size() == 0;
    }

    public final void drain()
    {
        paused = false;
        while (true)
        {
            // Runnables enqueued after this loop empties wait for the next drain.
            Runnable command = pendingRunnables.poll();
            if (command == null)
            {
                break;
            }
            executor.execute(command);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public final void pause()
    {
        synchronized (TaskQueue.class)
        {
            paused = true;
        }
    }

    public final void enqueue(final BaseTask task)
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {

                    if (!paused)
                    {
                        task.run();
                    }
                }
                catch (Exception e)
                {
                    DebugLog.logException(1, "h", e);
                }
                finally
                {
                    // Example: with A and B queued, A finishing reports false because B is still
                    // pending, and B then reports true. The removal runs in finally, so a task
                    // that throws still counts as finished.
                    pendingTasks.remove(task);

                    boolean finished = TaskQueue.isIdle(TaskQueue.this);

                    onTaskFinished(task, finished);
                }
            }
        };
        pendingRunnables.offer(runnable);
        pendingTasks.offer(task);
    }
    
    public abstract void onTaskFinished(BaseTask task, boolean totalFinished);
    
    public TaskQueue()
    {
        pendingRunnables = new LinkedBlockingQueue<>();
        pendingTasks = new LinkedBlockingQueue<>();
        // The first queue built fixes the pool size for all queues, and a non-positive processor
        // count becomes 2. Later changes to poolSize are not read once the executor exists. With
        // an unbounded work queue, the executor does not add threads beyond poolSize.
        if (ThreadPools.poolSize <= 0)
        {
            ThreadPools.poolSize = 2;
        }
        if (ThreadPools.executor == null)
        {
            synchronized (ThreadPools.class)//shared executor, created once
            {
                if (ThreadPools.executor == null)
                {
                    ThreadPools.executor =
                            new ThreadPoolExecutor(
                                    ThreadPools.poolSize,
                                    ThreadPools.maxPoolSize,
                                    3,
                                    TimeUnit.SECONDS,
                                    new LinkedBlockingQueue<Runnable>(),
                                    new ThreadPools.NamedThreadFactory());
                }
            }
        }
        this.executor = ThreadPools.executor;
    }
}
