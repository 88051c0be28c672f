/*
 * Closes the dialog for whichever button is pressed. It is used on the no-permission private
 * message dialog.
 */
package teldara;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
