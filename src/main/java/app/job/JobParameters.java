package app.job;

import android.os.Bundle;

/**
 * A job handed to a job service: the extras it was scheduled with.
 */
public final class JobParameters {
    public final Bundle extras;

    public JobParameters(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    public Bundle getExtras() {
        return extras;
    }
}
