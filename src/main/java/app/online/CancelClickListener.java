/*
 * Negative-button listener with an empty body; pressing the button only lets the dialog close.
 */
package app.online;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
