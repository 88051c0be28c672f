// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the app's manifest
// data, which the stand-in never reads.
package com.smaato.sdk.core.util;

import android.app.Application;

import com.smaato.sdk.core.log.Logger;

public class AppMetaData {
    public AppMetaData(Application application, Logger logger) {
    }
}
