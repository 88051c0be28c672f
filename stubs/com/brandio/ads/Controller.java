// Stand-in for the display.io SDK (com.brandio.ads), which no registry serves. It loads no ad:
// the controller holds no placement, so a placement asked for is null.
package com.brandio.ads;

import com.brandio.ads.exceptions.ErrorLevel;

public class Controller {
    private static final Controller INSTANCE = new Controller();

    /** The SDK's one controller. */
    public static Controller b() {
        return INSTANCE;
    }

    /** An error report of the SDK's own: no ad runs, so there is none to send. */
    public void e(String message, String details, ErrorLevel level) {
    }

    /** The placement of the given id: none, as no ad is loaded. */
    public Object d(String placementId) {
        return null;
    }
}
