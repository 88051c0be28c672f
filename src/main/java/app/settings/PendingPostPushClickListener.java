/*
 * Subscribes the fragment's activity to the push channel for pending posts or topics when this
 * preference is tapped, then reports the click handled.
 */
package app.settings;

import android.preference.Preference;

import com.syledor.tapatalkpro.push.PushChannel;
import app.push.PushChannelManager;

import java.util.List;

public final class PendingPostPushClickListener implements Preference.OnPreferenceClickListener {
    public final PushNotificationSettingsFragment owner;

    public PendingPostPushClickListener(PushNotificationSettingsFragment pushNotificationSettingsFragment) {
        this.owner = pushNotificationSettingsFragment;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        List<PushChannel> channels = PushChannelManager.channels;
        // The activity comes from the owner at click time, not from when this listener was
        // created.
        PushChannelManager.Companion.subscribe(this.owner.activity, PushChannel.PENDING_POST_OR_TOPIC);
        return true;
    }
}
