package app.network.task;

/**
 * A request a TaskScheduler dispatches.
 */
public interface TaskRequest {
}
