package app.forum.ui;

import android.app.Activity;

/**
 * Where a tapped link is opened from: ResultSubscriber opens the link looked up for it in this
 * activity.
 */
public class ClickIntentActivityBase {
    public final Activity activity;

    public ClickIntentActivityBase(Activity activity) {
        this.activity = activity;
    }
}
