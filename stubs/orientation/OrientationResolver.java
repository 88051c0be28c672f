// Stand-in for a piece of the Smaato SDK (its screen orientation helpers, named under this package
// here), which no registry serves: the orientation an activity shows: the one it asks for, or when
// it asks for none, the one its screen has now.
package orientation;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public final class OrientationResolver {

    private OrientationResolver() {
    }

    public static int resolve(int requestedOrientation, ActivityWrapper activity) {
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return requestedOrientation;
        }
        return activity.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
