/*
 * Positive-button handler of the delete-topic dialog: it reads the reason text, asks the
 * TopicMenuHandler to delete with a type chosen from the radio button, then hides the keyboard.
 */
package app.sytaria;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import app.util.KeyboardUtils;

public final class ModerateDeleteClickListener implements DialogInterface.OnClickListener {

    public final EditText text;
    public final TopicMenuHandler handler;
    public final Activity activity;
    public final RadioButton button;

    public ModerateDeleteClickListener(TopicMenuHandler handler, EditText text, RadioButton button, Activity activity) {
        this.handler = handler;
        this.text = text;
        this.button = button;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A null Editable becomes an empty reason, so loadPage always receives a string.
        String deleteReason = (text.getText() == null ? "" : text.getText().toString());
        // The caller passes the hard-delete radio button, so checked sends type 2; otherwise type
        // 1, the soft delete that the dialog preselects.
        boolean deleteType = button.isChecked();
        if (deleteType) {
            handler.loadPage(2, deleteReason);
        } else {
            handler.loadPage(1, deleteReason);
        }
        KeyboardUtils.hideKeyboard(activity, text);
    }
}
