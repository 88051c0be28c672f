/*
 * When tapped, opens the push channel screen for private message or conversation notifications
 * from the fragment's activity. It returns true to mark the click as handled.
 */
package app.settings;

import android.preference.Preference;

import com.syledor.tapatalkpro.push.PushChannel;

import java.util.List;

import app.push.PushChannelManager;

public final class PmPushClickListener implements Preference.OnPreferenceClickListener {
    public final NotificationSettingsFragment owner;

    public PmPushClickListener(NotificationSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        List<PushChannel> channels = PushChannelManager.pushChannels;
        PushChannelManager.Launcher.openChannel(owner.activity, PushChannel.PM_OR_CONV);
        return true;
    }
}
