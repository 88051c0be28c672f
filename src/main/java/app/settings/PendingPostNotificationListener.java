/*
 * Saves a boolean toggle as 1 or 0 under "NT_PENDING_POST" through the owning push-settings
 * fragment's settingsStore, and always accepts the change.
 */
package app.settings;

import android.preference.Preference;

public final class PendingPostNotificationListener implements Preference.OnPreferenceChangeListener {

  public final PushNotificationSettingsFragment owner;

  public PendingPostNotificationListener(PushNotificationSettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue) {
    owner.settingsStore.saveRecommendTopicSetting(((Boolean) newValue).booleanValue() ? 1 : 0, "NT_PENDING_POST");
    return true;
  }
}
