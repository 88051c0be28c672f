/*
 * Holds the settings and the single executor that TaskQueue creates on first use, plus the factory
 * that names its threads.
 */
package messaging;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools
{

    public static final class NamedThreadFactory implements ThreadFactory
    {
        public static final AtomicInteger poolCounter = new AtomicInteger(1);
        public final AtomicInteger threadCounter = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory()
        {
            // Each factory takes the next pool number, so its threads are named
            // TKInbox-Thread-Pool-1-thread-1, then -2, and so on.
            namePrefix = "TKInbox-Thread-Pool-" + poolCounter.getAndIncrement() + "-thread-";
        }

        @Override
        public final Thread newThread(Runnable r)
        {
            Thread thread = new Thread(r, namePrefix + threadCounter.getAndIncrement());
            // Every thread is made non-daemon, so threads from this pool keep the JVM alive.
            if (thread.isDaemon())
            {
                thread.setDaemon(false);
            }
            return thread;
        }
    }

    public static int poolSize = Runtime.getRuntime().availableProcessors();
    public static final int maxPoolSize = 15;
    public static ThreadPoolExecutor executor;

}
