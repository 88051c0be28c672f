/*
 * Hides the soft keyboard for the given input through KeyboardUtils; the moderator login dialog
 * uses it for Cancel so the keyboard doesn't stay up.
 */
package app.forum.actions2;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import app.util.KeyboardUtils;

public final class HideKeyboardClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final EditText input;

    public HideKeyboardClickListener(Activity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        KeyboardUtils.hideKeyboard(activity, input);
    }
}
