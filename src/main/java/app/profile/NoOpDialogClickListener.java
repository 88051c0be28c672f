/*
 * Dialog button listener with an empty onClick, so clicking has no extra effect.
 */
package app.profile;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
