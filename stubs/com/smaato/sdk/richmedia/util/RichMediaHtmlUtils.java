// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the building of a rich
// media ad's page. No ad is shown, so nothing is added.
package com.smaato.sdk.richmedia.util;

public class RichMediaHtmlUtils {
    public static void c(StringBuilder html, Boolean flag) { }
}
