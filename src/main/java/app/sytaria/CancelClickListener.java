/*
 * Dialog click listener with an empty body, so any click does nothing.
 */
package app.sytaria;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
