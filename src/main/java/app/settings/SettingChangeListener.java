/*
 * Types 0 and 1 save a boolean as 1 or 0 under "AF_POST" and "NT_PM" respectively. Other types
 * show the new value as the summary and post a DownloadFolderReloadRunnable built with the
 * settings fragment and 8. Every branch accepts the change.
 */
package app.settings;

import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceFragment;

/**
 * Shared change listener whose type picks the action: 0 and 1 cast the target to
 * PushNotificationSettingsFragment, and any other type casts it to SettingsFragment.
 */
public final class SettingChangeListener implements Preference.OnPreferenceChangeListener {

    public final int type;
    public final PreferenceFragment target;

    public SettingChangeListener(PreferenceFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch(type) {
            case 0:
                // This cast throws ClassCastException when a type 0 or 1 listener was built with
                // any other fragment class.
                PushNotificationSettingsFragment fragment = (PushNotificationSettingsFragment) target;
                fragment.settingsStore.saveRecommendTopicSetting(((Boolean) newValue).booleanValue() ? 1 : 0, "AF_POST");
                return true;
            case 1:
                fragment = (PushNotificationSettingsFragment) target;
                fragment.settingsStore.saveRecommendTopicSetting(((Boolean) newValue).booleanValue() ? 1 : 0, "NT_PM");
                return true;
            default:
                SettingsFragment settings = (SettingsFragment) target;
                preference.setSummary(newValue.toString());
                // Posted on the current thread's handler, so the runnable runs after this change
                // returns.
                new Handler().post(new androidx.appcompat.widget.DownloadFolderReloadRunnable(settings, 8));
                return true;
        }
    }
}
