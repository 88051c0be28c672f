// Stand-in for HyBid (net.pubnative.lite.sdk), which no registry serves: the SDK's entry point.
// It loads no ad, so there is nothing to set up once the device info is in.
package net.pubnative.lite.sdk;

public class HyBid {
    public static void a(String appToken, InitialisationListener listener) {
    }

    public interface InitialisationListener {
    }
}
