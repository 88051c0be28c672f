/*
 * Subscribes the fragment's current activity to the push channel for new topics in subscribed
 * sytaria when this preference is clicked. It always reports the click handled.
 */
package app.settings;

import android.preference.Preference;

import com.syledor.tapatalkpro.push.PushChannel;
import app.push.PushChannelManager;

import java.util.List;

public final class NewTopicInSubscribedPushClickListener implements Preference.OnPreferenceClickListener {
    public final PushNotificationSettingsFragment owner;

    public NewTopicInSubscribedPushClickListener(PushNotificationSettingsFragment pushNotificationSettingsFragment) {
        this.owner = pushNotificationSettingsFragment;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        List<PushChannel> channels = PushChannelManager.channels;
        // The activity is looked up on the owner at click time, so the fragment must already hold
        // one.
        PushChannelManager.Companion.subscribe(this.owner.activity, PushChannel.NEW_TOPIC_IN_SUBSCRIBED_SYTARIA);
        return true;
    }
}
