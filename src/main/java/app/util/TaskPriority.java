package app.util;

/**
 * Priorities of the tasks run on the priority pool.
 */
public final class TaskPriority {

    /** A task that tells the pool its priority; a higher value runs first. */
    public interface Prioritized {
        int getPriority();
    }
}
