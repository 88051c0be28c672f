/*
 * Turns a tap on one settings entry into a call on the shared push channel manager, passing the
 * owning fragment's activity and the subscribed-topic channel.
 */
package app.settings;

import android.preference.Preference;

import app.push.PushChannelManager;
import com.syledor.tapatalkpro.push.PushChannel;

/** Opens the system settings of the replies-in-subscribed-topics notification channel. */
public final class SubscribeNotificationClickListener implements Preference.OnPreferenceClickListener {
    public final NotificationSettingsFragment owner;

    public SubscribeNotificationClickListener(NotificationSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PushChannelManager.INSTANCE.openChannelSettings(owner.activity, PushChannel.SUBSCRIBE_TOPIC);
        // True tells the preference framework the click was handled, so no default action follows.
        return true;
    }
}
