/*
 * Holds one cached thread pool, created when the class loads and shared by every instance through
 * executorService.
 */
package app.eventbus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    public static final ExecutorService cachedExecutor = Executors.newCachedThreadPool();
    public final ExecutorService executorService = cachedExecutor;
}
