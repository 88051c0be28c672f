// Stand-in for a piece of the AppLovin SDK's internals that its published package names
// otherwise: the listener type its callers implement to hear that an activity was created.
package com.applovin.impl.sdk.utils;

import android.app.Activity;

public final class b_2 {

    private b_2() {
    }

    public interface a_2 {
        void onActivityCreated(Activity activity);
    }
}
