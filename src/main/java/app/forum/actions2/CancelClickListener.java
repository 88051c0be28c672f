/*
 * Does nothing on click; AlertDialog still closes after the press.
 */
package app.forum.actions2;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
