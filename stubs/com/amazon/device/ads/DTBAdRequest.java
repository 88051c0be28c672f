// Stand-in for the Amazon APS (DTB) SDK, which no registry serves. It bids no ad: every request
// fails ("no fill") on the main thread, as the SDK reports failures.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

public class DTBAdRequest {
    private DTBAdSize[] sizes = new DTBAdSize[0];

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(final DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(new AdError("No ad to bid")));
    }

    /** A bid that is due again: none is ever made, so there is nothing to repeat. */
    public static void c(DTBAdRequest request) {
    }
}
