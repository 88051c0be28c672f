/*
 * Opens the notification settings through PushChannelManager with the owning fragment's activity
 * and returns true so the click counts as handled; ForumPushResetClickListener makes the same
 * call.
 */
package app.settings;

import android.preference.Preference;

import app.push.PushChannelManager;

public final class ForumPushSyncClickListener implements Preference.OnPreferenceClickListener {

    public final PushNotificationSettingsFragment owner;

    public ForumPushSyncClickListener(PushNotificationSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PushChannelManager.Companion.openNotificationSettings(owner.activity);
        return true;
    }
}
