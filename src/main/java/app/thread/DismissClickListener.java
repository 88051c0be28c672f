/*
 * Dialog button listener that only closes its dialog, whichever button was pressed.
 */
package app.thread;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
