/*
 * Wraps one PriorityThreadPool whose threads come from the nested thread factory. getInstance
 * creates the wrapper on the first call and reuses it afterwards, and execute hands prioritised
 * tasks to the pool.
 */
package app.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorUtil {
    public static final int MAX_POOL_SIZE = 15;
    public static ExecutorUtil instance;
    public final PriorityThreadPool executor;

    public static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    public static int processorCount = Runtime.getRuntime().availableProcessors();

    public ExecutorUtil() {
        if (processorCount <= 0) {
            processorCount = 2;
        }
        // The core size is one more than the processor count, so 4 processors give 5 core threads.
        // A non-positive count is first replaced by 2, giving 3. The maximum stays 15.
        int CORE_POOL_SIZE = processorCount + 1;
        this.executor = new PriorityThreadPool(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_UNIT,
                new RejectHandler());
    }

    public static ExecutorUtil getInstance() {
        if (instance == null) {
            instance = new ExecutorUtil();
        }
        return instance;
    }

    public final void execute(PriorityThreadPool.PriorityFutureTask futureTask) {
        executor.execute(futureTask);
    }

    /**
     * Names threads Chat-Pool-<pool>-thread-<n>. The pool counter is shared by all instances,
     * while the thread counter is kept per instance.
     */
    public static final class RejectHandler implements ThreadFactory {
        public static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;
        public final int threadPriority = Thread.NORM_PRIORITY;

        public RejectHandler() {
            group = Thread.currentThread().getThreadGroup();
            namePrefix = "Chat-Pool-" + POOL_NUMBER.getAndIncrement() + "-thread-";
        }

        @Override
        public final Thread newThread(Runnable runnable) {
            // A stack size of 0 lets the VM pick its default. Threads are forced to be non-daemon
            // and set to normal priority, whatever the creating thread's settings.
            Thread thread2 = new Thread(this.group, runnable, this.namePrefix + this.threadNumber.getAndIncrement(), 0);
            if (thread2.isDaemon()) {
                thread2.setDaemon(false);
            }
            thread2.setPriority(this.threadPriority);
            return thread2;
        }
    }
}
