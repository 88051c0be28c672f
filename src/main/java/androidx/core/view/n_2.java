package androidx.core.view;

import android.app.NotificationChannel;

/**
 * Notification channel call of API 26 that PushChannelManager makes before it gives the channel
 * its own vibration pattern: vibration is switched on.
 */
public final class n_2 {

    private n_2() {
    }

    public static void d(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
