/*
 * Stores the auto-follow choice for new topics through the owner's settingsStore, as 1 when
 * checked and 0 when not, under "AF_TOPIC", and returns true so the checkbox keeps its new value.
 */
package app.settings;

import android.preference.Preference;

public final class AutoFollowTopicListener implements Preference.OnPreferenceChangeListener {
    public final PushNotificationSettingsFragment owner;

    public AutoFollowTopicListener(PushNotificationSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceChange(Preference prefrence, Object newValue) {
        owner.settingsStore.saveRecommendTopicSetting(
                (Boolean) newValue ? 1 : 0, "AF_TOPIC");
        return true;
    }
}
