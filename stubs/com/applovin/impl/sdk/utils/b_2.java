// Stand-in for a piece of the AppLovin SDK's internals that its callers here name under this
// package: the activity lifecycle watcher, told when an activity is created.
package com.applovin.impl.sdk.utils;

import android.app.Activity;

public final class b_2 {

    public interface a_2 {
        void onActivityCreated(Activity activity);
    }

    private b_2() {
    }
}
