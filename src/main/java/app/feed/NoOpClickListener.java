/*
 * Dialog button handler with an empty body that ignores which button was pressed.
 */
package app.feed;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
