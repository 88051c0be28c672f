/*
 * Dialog click listener that ignores every click, whichever button index it gets.
 */
package app.feed;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public NoOpDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
    }
}
