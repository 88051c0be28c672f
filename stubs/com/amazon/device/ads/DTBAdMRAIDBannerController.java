// Stand-in for the Amazon APS (DTB) SDK, which no registry serves: the MRAID controller of a
// banner. It bids no ad, so no banner is shown and its steps have nothing to do.
package com.amazon.device.ads;

public class DTBAdMRAIDBannerController {
    public static void p(DTBAdMRAIDBannerController controller) {
    }
}
