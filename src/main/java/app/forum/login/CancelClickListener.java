/*
 * Dialog click listener with an empty body, used as the no button of the option dialog.
 */
package app.forum.login;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i10) {
    }
}
