// Stand-in for the display.io ad SDK's consent state (the SDK is not served by a registry): only
// the value the app uses.
package com.brandio.ads.consent;

public enum ConsentState {
    UNKNOWN
}
