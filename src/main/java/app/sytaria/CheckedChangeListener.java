/*
 * When the attached toggle becomes checked, shows the delete-all-posts dialog built from the
 * stored activity and message.
 */
package app.sytaria;

import android.app.Activity;
import android.widget.CompoundButton;

import app.forum.actions2.AlertDialogs;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;
    public final String message;

    public CheckedChangeListener(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecking the toggle does nothing, and no dialog is opened.
        if (isChecked) {
            AlertDialogs.createDeleteAllPostsDialog(this.activity, this.message).show();
        }

    }
}
