// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the lambdas that tell
// an MRAID ad's script of errors. No ad is shown, so nothing is told.
package com.smaato.sdk.richmedia.mraid.bridge;

import com.smaato.sdk.richmedia.mraid.exception.MraidException;

public class MraidJsProperties {
    public static void c(MraidException error, ErrorListener listener) { }
    public static void reportError(MraidException error, ErrorListener listener) { }
}
