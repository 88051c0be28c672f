// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the detector of the
// app going to the background; nothing in the stand-in waits on it.
package com.smaato.sdk.core.util.appbackground;

import com.smaato.sdk.core.log.Logger;

public class AppBackgroundDetector {
    public AppBackgroundDetector(Logger logger) {
    }
}
