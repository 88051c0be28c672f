/*
 * Holds a target object and a variant index so one of three static calls can run later as a
 * Runnable; run() casts the target to the type its branch expects.
 */
package com.amazon.device.ads;

// Runs one of several deferred calls, chosen by the variant index.
public final class DeferredAdCall implements Runnable {

    public final Object target;

    public final int type;

    public DeferredAdCall(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (type) {
            case 0:
                DtbMetrics.Submitter.a((DtbMetrics.Submitter) target);
                return;
            case 1:
                DTBAdMRAIDBannerController.p((DTBAdMRAIDBannerController) target);
                return;
            // Any index other than 0 or 1 lands here, so the target must then be a DTBAdRequest or
            // the cast fails.
            default:
                DTBAdRequest.c((DTBAdRequest) target);
                return;
        }
    }
}
