/*
 * Opens the channel settings for PushChannel.FOLLOW through PushChannelManager, using the owning
 * push-settings fragment's activity, and returns true so the click counts as handled.
 */
package app.settings;

import android.preference.Preference;

import app.push.PushChannelManager;

import com.syledor.tapatalkpro.push.PushChannel;

public final class FollowPushClickListener implements Preference.OnPreferenceClickListener {

    public final PushNotificationSettingsFragment owner;

    public FollowPushClickListener(PushNotificationSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PushChannelManager.Companion.openChannelSettings(owner.activity, PushChannel.FOLLOW);
        return true;
    }
}
