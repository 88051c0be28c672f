package app.settings;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

/** Records that the push enable/disable tip was seen, so it is shown only once. */
public final class SeenTipDismissListener implements DialogInterface.OnDismissListener {

    public final PushNotificationSettingsFragment fragment;
    public final String seenKeyId;

    public SeenTipDismissListener(PushNotificationSettingsFragment fragment, String seenKeyId) {
        this.fragment = fragment;
        this.seenKeyId = seenKeyId;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        PreferenceManager.getDefaultSharedPreferences(fragment.activity).edit().putBoolean(seenKeyId, true).apply();
    }
}
