/*
 * Dialog button handler whose only effect is to dismiss the dialog that was clicked.
 */
package app.feed;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
