/*
 * Opens the system notification channel settings for likes and thanks. It is set as the click
 * handler of the matching row on the push notification settings screen.
 */
package app.settings;

import android.preference.Preference;

import app.push.PushChannelManager;
import com.syledor.tapatalkpro.push.PushChannel;

public final class LikeNotificationClickListener implements Preference.OnPreferenceClickListener {

    public final PushNotificationSettingsFragment settingsFragment;

    public LikeNotificationClickListener(PushNotificationSettingsFragment settingsFragment){
        this.settingsFragment = settingsFragment;
    }
    //当一个按钮被点击的时候返回一个true
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The fragment's activity field is read at click time, so it must already be set when the
        // row can be clicked.
        PushChannelManager.Companion.openChannelSettings(settingsFragment.activity, PushChannel.LIKE_OR_THANK);
        return true;
    }
}
