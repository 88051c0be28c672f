/*
 * Cancel handler for the delete-topic dialog that hides the soft keyboard raised for the reason
 * field; the dialog itself closes through AlertDialog's default button handling.
 */
package app.sytaria;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import app.util.KeyboardUtils;

public final class KeyboardHideClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final EditText text;

    public KeyboardHideClickListener(Activity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        KeyboardUtils.hideKeyboard(activity, text);
    }
}
