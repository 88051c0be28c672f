// Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves. It loads no ad,
// so a created request is not sent.
package net.pubnative.lite.sdk.api;

import net.pubnative.lite.sdk.models.AdRequest;

public class RequestManager {
    public static void a(RequestManager manager, AdRequest request) {
    }
}
