// Stand-in for a piece of the AppLovin SDK's internals that its published package names
// otherwise: the mediation debugger's steps that fill the ad unit detail and waterfall screens once
// they are created. The app serves no mediated ad, so there is no ad unit to show and the screens
// stay as they are.
package com.applovin.impl.mediation.debugger.ui.a;

import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;

public final class d_2 {

    private d_2() {
    }

    public static void b(com.applovin.impl.mediation.debugger.b.a.a_2 adUnit, com.applovin.impl.sdk.o_2 sdk,
            MaxDebuggerAdUnitDetailActivity activity) {
    }

    public static void d(com.applovin.impl.mediation.debugger.b.a.a_2 adUnit, com.applovin.impl.sdk.o_2 sdk,
            MaxDebuggerAdUnitWaterfallsListActivity activity) {
    }
}
