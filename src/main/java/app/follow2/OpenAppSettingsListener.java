/*
 * Positive-button handler for PermissionPromptDialog. It opens the system app-details settings
 * screen for this app, where permissions can be granted. It writes no preference and does not
 * dismiss the dialog itself.
 */
package app.follow2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {

    public final PermissionPromptDialog owner;

    public OpenAppSettingsListener(PermissionPromptDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings action identifies the target app by a package: scheme URI built from the
        // package name.
        intent.setData(Uri.parse("package:" + owner.context.getPackageName()));
        owner.context.startActivity(intent);
    }
}
