/*
 * Behaves like ShowChoiceDialogClickListener: it hides the keyboard for the holder's input,
 * focuses that input, and shows a newly built option dialog.
 */
package app.forum.login;

import android.view.View;

import app.util.KeyboardUtils;

public final class ShowChoiceDialogListener implements View.OnClickListener {
    public final CustomFieldHolder owner;

    public ShowChoiceDialogListener(CustomFieldHolder customFieldHolder) {
        this.owner = customFieldHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomFieldHolder customFieldHolder = this.owner;
        KeyboardUtils.hideKeyboard(customFieldHolder.activity, customFieldHolder.input);
        customFieldHolder.input.requestFocus();
        CustomFieldHolder.buildChoiceDialog(customFieldHolder).show();
    }
}
