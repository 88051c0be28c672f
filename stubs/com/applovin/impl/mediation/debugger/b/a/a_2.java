// Stand-in for a piece of the AppLovin SDK's internals that its callers here name under this
// package: one ad unit as the mediation debugger lists it. Ads are not served here.
package com.applovin.impl.mediation.debugger.b.a;

public final class a_2 {
}
