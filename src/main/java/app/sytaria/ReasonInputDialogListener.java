/*
 * Positive-button handler of the ban dialog opened by BanCheckedChangeListener; it holds that
 * dialog's reason field and its delete-other-posts checkbox, and reads both when pressed.
 */
package app.sytaria;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

public final class ReasonInputDialogListener implements DialogInterface.OnClickListener {

    public final EditText reasonText;
    public final CheckBox banCheckBox;

    public ReasonInputDialogListener(EditText reasonText, CheckBox banCheckBox) {
        this.reasonText = reasonText;
        this.banCheckBox = banCheckBox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        reasonText.getText().toString();
        banCheckBox.isChecked();
    }
}
