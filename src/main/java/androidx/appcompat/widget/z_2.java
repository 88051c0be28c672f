package androidx.appcompat.widget;

import android.app.NotificationChannel;

/**
 * Notification channel call of API 26 that PushChannelManager makes for the "always vibrate"
 * choice: the channel vibrates with the system's pattern.
 */
public final class z_2 {

    private z_2() {
    }

    public static void f(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
