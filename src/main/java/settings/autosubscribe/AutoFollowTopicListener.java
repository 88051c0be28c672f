/*
 * Forwards changes of the AF_TOPIC checkbox to the settings fragment's helper as 1 or 0. It
 * returns true so the checkbox keeps the new value, and it needs the fragment to have created
 * helper first.
 */
package settings.autosubscribe;

import android.preference.Preference;

public final class AutoFollowTopicListener implements Preference.OnPreferenceChangeListener {

    public final AutoSubscribeSettingsFragment settings;

    public AutoFollowTopicListener(AutoSubscribeSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean isChecked = (boolean) newValue;
        this.settings.helper.saveRecommendTopicSetting(isChecked ? 1 : 0, "AF_TOPIC");
        return true;
    }
}
