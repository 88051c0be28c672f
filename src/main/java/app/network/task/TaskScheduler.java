/*
 * Contract for dispatching task requests and for registering a listener together with an executor.
 */
package app.network.task;

import java.util.concurrent.Executor;

public interface TaskScheduler {

    void dispatch(TaskRequest request);

    void schedule(Executor executor, TaskListener listener);

}
