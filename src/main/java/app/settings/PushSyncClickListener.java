/*
 * When tapped, opens the full push channel settings from the quiet-hours fragment's activity and
 * marks the click as handled.
 */
package app.settings;

import android.preference.Preference;

import com.syledor.tapatalkpro.push.PushChannel;

import java.util.List;

import app.push.PushChannelManager;

public final class PushSyncClickListener implements Preference.OnPreferenceClickListener {
    public final QuietHoursFragment host;

    public PushSyncClickListener(QuietHoursFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        List<PushChannel> channels = PushChannelManager.pushChannels;
        PushChannelManager.Launcher.openAll(host.activity);
        return true;
    }
}
