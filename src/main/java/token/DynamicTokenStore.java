package token;

import android.content.Context;

import app.config.AppConfig;

/**
 * A forum's SSO dynamic token, kept in shared preferences as "&lt;saved time millis&gt;,&lt;token&gt;" under
 * the forum id; DisablePushDialogListener reads it back while it has not expired.
 */
public final class DynamicTokenStore {

    public static final String PREFS_NAME = "com.syledor.tapatalkpro.dynamictoken";

    /** How long a saved token is used, in ms; 0 until worked out from the function config. */
    public static long tokenExpireMillis;

    public static void saveDynamicToken(int fid, String token) {
        AppConfig.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(fid), System.currentTimeMillis() + "," + token).apply();
    }
}
