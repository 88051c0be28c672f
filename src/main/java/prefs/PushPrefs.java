package prefs;

import android.content.Context;
import android.preference.PreferenceManager;

import app.util.DeviceInfo;

/**
 * Push settings and the tab a push sends the account screen to.
 */
public final class PushPrefs {

    private PushPrefs() {
    }

    /** A push setting (NT_AWARD, "<forum id>pushsetting_newtopic" ...) is on until the user turns it off. */
    public static boolean isPushSettingEnabled(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }

    /** The account screen opens on this tab ("tab_notification" ...) the next time it starts. */
    public static void markTabRead(Context context, String tab) {
        DeviceInfo.setTab(context, tab);
    }
}
