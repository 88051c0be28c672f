package onboarding;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.config.AppConfig;

/**
 * What the onboarding picks leave for the account requests: the app's default preferences (with
 * the picked tags and followees) and the picked subforum ids.
 */
public final class ForumListAdapterCallback {

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppConfig.context);
    }

    /**
     * The picked subforum ids, comma separated. Onboarding picks forums, not subforums, so there
     * are none to send.
     */
    public static String getSytariaIds() {
        return "";
    }
}
