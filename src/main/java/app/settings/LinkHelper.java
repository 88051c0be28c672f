/*
 * Handles a click on a notification preference by asking PushChannelManager to open the system
 * settings of one fixed push channel.
 */
package app.settings;

import android.preference.Preference;

import app.push.PushChannelManager;
import com.syledor.tapatalkpro.push.PushChannel;

/** Opens the system settings of the new-topics-in-subscribed-forums notification channel. */
public final class LinkHelper implements Preference.OnPreferenceClickListener {
    public final NotificationSettingsFragment owner;

    public LinkHelper(NotificationSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PushChannelManager.INSTANCE.openChannelSettings(owner.activity, PushChannel.NEW_TOPIC_IN_SUBSCRIBED_SYTARIA);
        // Returning true marks the click as handled.
        return true;
    }
}
