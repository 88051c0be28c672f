/*
 * When this preference is clicked, subscribes the fragment's current activity to the topic
 * subscription push channel and returns true so the click counts as handled.
 */
package app.settings;

import android.preference.Preference;

import com.syledor.tapatalkpro.push.PushChannel;
import app.push.PushChannelManager;

import java.util.List;

public final class SubscribeTopicPushClickListener implements Preference.OnPreferenceClickListener {
    public final PushNotificationSettingsFragment owner;

    public SubscribeTopicPushClickListener(PushNotificationSettingsFragment pushNotificationSettingsFragment) {
        this.owner = pushNotificationSettingsFragment;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        List<PushChannel> channels = PushChannelManager.channels;
        // The owner's activity is fetched at click time, so it must be set on the fragment by
        // then.
        PushChannelManager.Companion.subscribe(this.owner.activity, PushChannel.SUBSCRIBE_TOPIC);
        return true;
    }
}
