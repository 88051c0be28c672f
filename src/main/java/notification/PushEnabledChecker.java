package notification;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Whether the app may show notifications (the system's per-app switch). */
public final class PushEnabledChecker {

    public final Context context;

    public PushEnabledChecker(Context context) {
        this.context = context;
    }

    public final boolean isEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
