/*
 * Records through DeviceInfo that the dialog identified by tag was dismissed, using the owning
 * fragment's activity as context.
 */
package app.settings;

import android.content.DialogInterface;

import app.util.DeviceInfo;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final NotificationSettingsFragment owner;
    public final String tag;

    public DialogDismissListener(NotificationSettingsFragment owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        DeviceInfo.markDialogDismissed(owner.activity, tag);
    }
}
