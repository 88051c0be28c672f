// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the properties of a
// video ad for Open Measurement.
package com.smaato.sdk.core.openmeasurement;

public class VideoProps {
}
