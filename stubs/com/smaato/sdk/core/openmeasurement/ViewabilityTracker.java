// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: an Open Measurement
// viewability tracker.
package com.smaato.sdk.core.openmeasurement;

public interface ViewabilityTracker {
    void trackLoaded();

    void trackImpression();

    void stopTracking();
}
