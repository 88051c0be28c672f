// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: its text helper that
// takes the value out of one query parameter.
package com.smaato.sdk.core.util;

import android.net.UrlQuerySanitizer;

public final class TextUtils {

    private TextUtils() {
    }

    public static String b(UrlQuerySanitizer.ParameterValuePair pair) {
        return pair.mValue;
    }
}
