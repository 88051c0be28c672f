// Stand-in for a piece of the AppLovin SDK's internals that its callers here name under this
// package: the mediation debugger's ad unit screen. Ads are not served here, so the waterfall
// list it opens has nothing to show and is left as it is.
package com.applovin.impl.mediation.debugger.ui.a;

import com.applovin.impl.mediation.debugger.b.a.a_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;

public final class d_2 {

    private d_2() {
    }

    public static void d(a_2 adUnit, o_2 sdk, MaxDebuggerAdUnitWaterfallsListActivity activity) {
    }
}
