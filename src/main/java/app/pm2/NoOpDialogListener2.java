/*
 * Dialog click handler whose method is empty; clicks on any button trigger nothing.
 */
package app.pm2;

import android.content.DialogInterface;

public final class NoOpDialogListener2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
