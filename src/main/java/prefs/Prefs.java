package prefs;

import android.content.Context;

import app.util.DeviceInfo;

/**
 * Settings read by the image loader: the user agent choice of the settings screen ("0": the
 * app's own).
 */
public final class Prefs {

    private Prefs() {
    }

    public static String getUserAgentSetting(Context context) {
        return DeviceInfo.getUserAgentValue(context);
    }
}
