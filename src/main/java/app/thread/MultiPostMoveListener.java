/*
 * Confirm handler that dismisses the dialog, asks the fragment to moderate the given posts with
 * type 1 and an empty reason, and finishes the active action mode if there is one.
 */
package app.thread;

import android.content.DialogInterface;
import android.view.ActionMode;

import java.util.ArrayList;

public final class MultiPostMoveListener implements DialogInterface.OnClickListener {
    public final ArrayList posts;
    public final ThreadFragment thread;

    public MultiPostMoveListener(ThreadFragment thread, ArrayList posts) {
        this.thread = thread;
        this.posts = posts;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ThreadFragment self = this.thread;
        ArrayList posts = this.posts;
        self.getClass();
        dialog.dismiss();
        // Same call ModerateDialogListener makes when its radio button is unchecked, but with no
        // reason text.
        self.moderatePosts(1, "", posts);
        ActionMode actionMode = self.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
    }
}
