// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves. It loads no ad, so no
// tracking URL ever has its macros filled in: the URL is handed back as it is.
package com.smaato.sdk.video.vast.tracking.macro;

import java.util.Map;

public class MacroInjector {
    public static String a(MacroInjector injector, Map.Entry<String, String> macro, String url) {
        return url;
    }
}
