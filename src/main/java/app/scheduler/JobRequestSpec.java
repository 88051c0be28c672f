/*
 * Declares the read-only settings a job request exposes: target service, tag, extras, trigger,
 * retry strategy, recurrence, constraints and lifetime.
 */
package app.scheduler;

import android.os.Bundle;

import com.firebase.jobdispatcher.l_2;

public interface JobRequestSpec {
    String getServiceName();

    RetryStrategy getRetryStrategy();

    String getTag();

    Bundle getExtras();

    boolean isReplaceCurrent();

    l_2 getTrigger();

    boolean isRecurring();

    int[] getConstraints();

    int getLifetime();
}
