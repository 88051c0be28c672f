// Stand-in for the Amazon APS (DTB) SDK's MRAID controller, which no registry serves. It bids no
// ad, so there is no MRAID ad to control.
package com.amazon.device.ads;

public class DTBAdMRAIDController {
    public static void d(DTBAdMRAIDController controller) {
    }

    /** A touch on the ad's view: with no ad shown there is nothing to take it. */
    public static boolean c(DTBAdMRAIDController controller, android.view.View view, android.view.MotionEvent event) {
        return false;
    }
}
