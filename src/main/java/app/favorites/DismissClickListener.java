/*
 * Dialog button listener that just dismisses the dialog it belongs to, whichever button was
 * pressed.
 */
package app.favorites;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
