/*
 * Dialog button handler that hides the soft keyboard for the given text field, using the
 * fragment's activity, and then dismisses the dialog.
 */
package app.thread;

import android.content.DialogInterface;
import android.widget.EditText;

import app.util.KeyboardUtils;

public final class HideKeyboardClickListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final ThreadFragment thread;

    public HideKeyboardClickListener(ThreadFragment thread, EditText input) {
        this.thread = thread;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ThreadFragment thread = this.thread;
        KeyboardUtils.hideSoftKeyboard(thread.activity, this.input);
        dialog.dismiss();
    }

}
