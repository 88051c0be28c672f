package app.util;

import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool whose queue hands out waiting tasks by priority: a task made by newTaskFor from a
 * TaskPriority.Prioritized runnable carries its priority, a higher one runs first.
 */
public final class PriorityThreadPool extends ThreadPoolExecutor {

    public PriorityThreadPool(int corePoolSize, int maxPoolSize, TimeUnit unit, ThreadFactory threadFactory) {
        super(corePoolSize, maxPoolSize, 1L, unit, new PriorityBlockingQueue<Runnable>(), threadFactory);
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new PriorityFutureTask<>(runnable, value);
    }

    public static final class PriorityFutureTask<T> extends FutureTask<T> implements Comparable<PriorityFutureTask<?>> {
        public final int priority;

        public PriorityFutureTask(Runnable runnable, T value) {
            super(runnable, value);
            this.priority = runnable instanceof TaskPriority.Prioritized ? ((TaskPriority.Prioritized) runnable).getPriority() : 0;
        }

        @Override
        public int compareTo(PriorityFutureTask<?> other) {
            return Integer.compare(other.priority, priority);
        }
    }
}
