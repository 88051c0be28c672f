/*
 * Mode 0 stores the switch state as the boolean "melvodex_sound" in the default shared preferences
 * of the fragment's activity. Any other mode saves it as 1 or 0 under "NT_AWARD" through the
 * fragment's settings store. Both paths accept the change.
 */
package app.settings;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

/**
 * Handles the sound switch and the award push notification setting.
 */
public final class SoundAwardToggleListener implements Preference.OnPreferenceChangeListener {
    public final int mode;
    public final PushNotificationSettingsFragment fragment;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (mode) {
            case 0:
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                        fragment.activity).edit();
                // newValue must be a non-null Boolean for the cast and unboxing to work.
                editor.putBoolean("melvodex_sound", (Boolean) newValue);
                editor.apply();
                return true;
            default:
                int value = ((Boolean) newValue).booleanValue() ? 1 : 0;
                fragment.settingsStore.saveRecommendTopicSetting(value, "NT_AWARD");
                return true;
        }
    }

    public SoundAwardToggleListener(PushNotificationSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
