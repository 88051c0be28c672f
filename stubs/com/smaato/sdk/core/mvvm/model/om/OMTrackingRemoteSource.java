// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the Open Measurement
// tracking of an ad view. No ad is shown, so no view is registered.
package com.smaato.sdk.core.mvvm.model.om;

import android.view.View;

import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;

public class OMTrackingRemoteSource {
    public static void a(View view, ViewabilityTracker tracker) { }
    public static void registerAdView(View view, ViewabilityTracker tracker) { }
}
