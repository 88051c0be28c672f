// Stand-in for a piece of the Smaato SDK (its screen orientation helpers, named under this package
// here), which no registry serves: an activity, read for the orientation of its screen.
package orientation;

import android.app.Activity;

public final class ActivityWrapper {

    private final Activity activity;

    public ActivityWrapper(Activity activity) {
        this.activity = activity;
    }

    int screenOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }
}
