/*
 * Dialog button handler that dismisses the dialog and, when the fragment has an active action
 * mode, finishes it.
 */
package app.thread;

import android.content.DialogInterface;
import android.view.ActionMode;

public final class DismissAndFinishListener implements DialogInterface.OnClickListener {
    public final ThreadFragment thread;

    public DismissAndFinishListener(ThreadFragment thread) {
        this.thread = thread;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ThreadFragment self = this.thread;
        self.getClass();
        dialog.dismiss();
        ActionMode mode = self.actionMode;
        // actionMode is null whenever no action mode is running.
        if (mode != null) {
            mode.finish();
        }
    }
}
