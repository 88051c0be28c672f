// Stand-in for HyBid (net.pubnative.lite.sdk), which no registry serves: the listener type its
// callers implement for a URL check.
package net.pubnative.lite.sdk.utils;

public class URLValidator {
    public interface URLValidatorListener {
        void isValidURL(boolean isValid);
    }
}
