/*
 * Base Runnable carrying an int priority, fixed at construction and exposed through getPriority;
 * the default run only prints the object and its priority to standard output.
 */
package app.util;

public abstract class PriorityRunnable implements Runnable, TaskPriority.Prioritized {
    public int priority = 0;

    public PriorityRunnable(int priority) {
        super();
        this.priority = priority;
    }

    @Override
    public void run() {
        System.out.println(this.toString() + " " + this.priority + "  is running");
    }

    @Override
    public final int getPriority() {
        return this.priority;
    }
}
