// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the Open Measurement
// viewability tracker of a web view ad. It loads no ad, so there is no session to start or end.
package com.smaato.sdk.core.openmeasurement;

public class OMWebViewViewabilityTracker {
    public static void a(OMWebViewViewabilityTracker tracker) {
    }
}
