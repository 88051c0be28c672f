// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: its text helpers: the
// name and the value of one query parameter, and whether a text is empty.
package com.smaato.sdk.core.util;

import android.net.UrlQuerySanitizer;

public final class TextUtils {

    private TextUtils() {
    }

    public static String b(UrlQuerySanitizer.ParameterValuePair pair) {
        return pair.mValue;
    }

    public static String a(UrlQuerySanitizer.ParameterValuePair pair) {
        return pair.mParameter;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
