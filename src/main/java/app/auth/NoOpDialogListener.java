/*
 * Ignores the press; the AlertDialog still closes itself after a button click.
 */
package app.auth;

import android.content.DialogInterface;

/**
 * A no-op dialog listener
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
