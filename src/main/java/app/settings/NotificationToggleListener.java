/*
 * Saves a switch's new state as 1 or 0 through the fragment's settings store. Mode 0 writes it
 * under "NT_POST", and any other mode writes it under "NT_QUOTE".
 */
package app.settings;

import android.preference.Preference;

/**
 * Toggles the post and quote push notification settings.
 */
public final class NotificationToggleListener implements Preference.OnPreferenceChangeListener {
    public final int mode;
    public final PushNotificationSettingsFragment fragment;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (mode) {
            case 0: {
                // newValue must be a non-null Boolean; any other type fails the cast, and null
                // fails the unboxing.
                int value = ((Boolean) newValue).booleanValue() ? 1 : 0;
                fragment.settingsStore.saveRecommendTopicSetting(value, "NT_POST");
                // Returning true lets the preference keep and persist its new value.
                return true;
            }
            default: {
                int value = ((Boolean) newValue).booleanValue() ? 1 : 0;
                fragment.settingsStore.saveRecommendTopicSetting(value, "NT_QUOTE");
                return true;
            }
        }
    }

    public NotificationToggleListener(PushNotificationSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
