/*
 * Dialog click handler with an empty body, so any button click runs no code here.
 */
package app.pm2;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
