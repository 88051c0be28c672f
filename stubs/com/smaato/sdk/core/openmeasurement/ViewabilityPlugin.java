// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: an Open Measurement
// plugin.
package com.smaato.sdk.core.openmeasurement;

public interface ViewabilityPlugin {
}
