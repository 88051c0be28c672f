/*
 * Confirm handler for a moderation dialog over several selected posts. It reads the chosen type
 * and the reason, passes them with the selection to the fragment's moderatePosts, and then ends
 * the action mode if one is active.
 */
package app.thread;

import android.content.DialogInterface;
import android.view.ActionMode;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.ArrayList;

public final class ModerateDialogListener implements DialogInterface.OnClickListener {
    public final EditText reasonInput;
    public final ArrayList selectedPosts;
    public final ThreadFragment thread;
    public final RadioButton typeRadio;

    public ModerateDialogListener(ThreadFragment thread, RadioButton typeRadio, EditText reasonInput, ArrayList selectedPosts) {
        this.thread = thread;
        this.typeRadio = typeRadio;
        this.reasonInput = reasonInput;
        this.selectedPosts = selectedPosts;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ThreadFragment self = this.thread;
        RadioButton typeButton = this.typeRadio;
        EditText reasonEdit = this.reasonInput;
        ArrayList selectedIds = this.selectedPosts;
        self.getClass();
        // The dialog is dismissed before the moderation request starts.
        dialog.dismiss();
        // Type 2 when the radio button is checked, otherwise 1; MultiPostMoveListener always
        // passes 1, with an empty reason.
        int typeId = typeButton.isChecked() ? 2 : 1;
        String reason = reasonEdit.getText().toString();
        self.moderatePosts(typeId, reason, selectedIds);
        ActionMode mode = self.actionMode;
        if (mode != null) {
            mode.finish();
        }
    }
}
