package app.network.task;

/**
 * A listener a TaskScheduler pairs with an executor.
 */
public interface TaskListener {
}
