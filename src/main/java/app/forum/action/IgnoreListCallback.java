/*
 * Holds an activity and an optional result listener. The class defines no behaviour of its own.
 */
package app.forum.action;

import android.app.Activity;

public final class IgnoreListCallback {
    public final Activity activity;
    public ActivityCallback resultListener;

    public interface ActivityCallback {
    }

    public IgnoreListCallback(Activity activity) {
        this.activity = activity;
    }
}
