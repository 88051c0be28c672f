package channel;

import android.app.NotificationManager;
import android.preference.CheckBoxPreference;

import androidx.appcompat.app.AppCompatActivity;

import app.push.PushChannelManager;
import com.syledor.tapatalkpro.push.PushChannel;

/** Shows a push type's check box as its notification channel stands in the system settings. */
public final class ChannelPreferenceHelper {

    public static void applyChannelSetting(AppCompatActivity activity, NotificationManager notificationManager,
                                           PushChannel pushChannel, CheckBoxPreference preference) {
        preference.setChecked(PushChannelManager.INSTANCE.isChannelEnabled(activity, notificationManager, pushChannel));
    }
}
