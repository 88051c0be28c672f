// Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves. It loads no ad,
// so no creative asks for a native feature and this does nothing.
package net.pubnative.lite.sdk.mraid.nativefeature;

public class MRAIDNativeFeatureProvider {
    public static void a(MRAIDNativeFeatureProvider provider, String feature) {
    }
}
