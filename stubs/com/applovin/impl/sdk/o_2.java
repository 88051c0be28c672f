// Stand-in for a piece of the AppLovin SDK's internals that its callers here name under this
// package: the SDK instance. Ads are not served here, so it holds nothing.
package com.applovin.impl.sdk;

public final class o_2 {
}
