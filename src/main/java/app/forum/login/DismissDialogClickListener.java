/*
 * Dialog button listener whose click does nothing, so the button only closes the dialog.
 */
package app.forum.login;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
