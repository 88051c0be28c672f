// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves. The SDK loads no ad here,
// so it checks no app configuration: no manifest entry and no class counts as declared.
package com.smaato.sdk.core.appconfigcheck;

public class AppConfigChecker {
    public AppConfigChecker(Object logger, Object expectedManifestEntries, Object appMetaData) {
    }

    public static boolean a(AppConfigChecker checker, String entry) {
        return false;
    }

    public static boolean b(AppConfigChecker checker, Class<?> type) {
        return false;
    }
}
