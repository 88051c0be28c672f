// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: an error report, its
// test of which parameters it sends (those that hold a value) and the name each is sent under.
package com.smaato.sdk.core.errorreport;

import com.smaato.sdk.core.config.Param;

public final class Report {

    private Report() {
    }

    public static boolean a(Param param) {
        return param.getValue() != null;
    }

    public static String b(Param param) {
        return param.getName();
    }
}
