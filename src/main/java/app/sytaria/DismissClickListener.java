/*
 * Dialog click listener whose onClick is empty, so any click does nothing.
 */
package app.sytaria;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
