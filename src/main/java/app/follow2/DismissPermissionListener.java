/*
 * Negative-button handler for PermissionPromptDialog. It stores true under the owner's preference
 * key so later show() calls skip that prompt unless forced, then cancels the owner's dialog.
 */
package app.follow2;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class DismissPermissionListener implements DialogInterface.OnClickListener {

    public final PermissionPromptDialog owner;

    public DismissPermissionListener(PermissionPromptDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(owner.context);
        // apply() writes the flag to disk asynchronously, but the in-memory value is visible to
        // the next read straight away.
        sp.edit()
            .putBoolean(owner.preferenceKey, true)
            .apply();
        owner.dialog.cancel();
    }
}
