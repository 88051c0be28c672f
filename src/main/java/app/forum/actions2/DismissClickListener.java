/*
 * Closes the dialog whose button was pressed by calling dismiss on it.
 */
package app.forum.actions2;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
