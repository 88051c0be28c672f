/*
 * Produces a User-Agent string: the http.agent system property when it is present and usable,
 * otherwise one built from the VM version and Build fields. The constructor keeps the preference
 * store and system info and does not store the Context.
 */
package app.network;

import android.content.Context;
import android.os.Build;

import androidx.datastore.preferences.core.c_2;

import java.util.Locale;

public final class UserAgentProvider {

    public final c_2 store;

    public final SystemInfo buildInfo;

    public UserAgentProvider(Context context, c_2 prefs, SystemInfo pBuildInfo) {
        store = prefs;
        buildInfo = pBuildInfo;
    }

    public final String getUserAgent() {
        String userAgent = System.getProperty("http.agent");
        // builds a Dalvik style agent when the system one is missing or unusable
        if(userAgent == null || userAgent.startsWith("Apache-HttpClient/UNAVAILABLE (java")) {

            // A missing VM version becomes 0.0.0, so the format still yields a complete agent.
            String versionString = System.getProperty("java.vm.version");
            if(versionString == null) {
                versionString = "0.0.0";
            }

            // Locale.US keeps the formatting independent of the device locale; with no VM version
            // the result starts "Dalvik/0.0.0 (Linux; U; Android ".
            userAgent = String.format(
                    Locale.US,
                    "Dalvik/%s (Linux; U; Android %s; %s Build/%s)",
                    versionString,
                    Build.VERSION.RELEASE,
                    Build.MODEL,
                    Build.ID);
        }
        return userAgent;
    }

}
