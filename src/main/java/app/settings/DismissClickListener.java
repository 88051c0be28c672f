/*
 * Button handler that only closes the dialog, whichever button was pressed.
 */
package app.settings;

import android.content.DialogInterface;

/** Dismisses the dialog. */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
