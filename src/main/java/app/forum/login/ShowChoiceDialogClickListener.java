/*
 * Click listener for a choice field. It hides the soft keyboard for the holder's input, focuses
 * that input, and opens the holder's option dialog.
 */
package app.forum.login;

import android.view.View;

import app.util.KeyboardUtils;

public final class ShowChoiceDialogClickListener implements View.OnClickListener {
    public final CustomFieldHolder owner;

    public ShowChoiceDialogClickListener(CustomFieldHolder customFieldHolder) {
        this.owner = customFieldHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomFieldHolder customFieldHolder = this.owner;
        KeyboardUtils.hideKeyboard(customFieldHolder.activity, customFieldHolder.input);
        customFieldHolder.input.requestFocus();
        // A new dialog is built on each click, reusing the holder's adapter and selection state.
        CustomFieldHolder.buildChoiceDialog(customFieldHolder).show();
    }
}
