/*
 * Confirm-button handler for the option dialog that CustomFieldHolder builds. It copies the user's
 * pick from the holder into the holder's input field.
 */
package app.forum.login;

import android.content.DialogInterface;

public final class ChoiceConfirmListener implements DialogInterface.OnClickListener {
    public final CustomFieldHolder owner;

    public ChoiceConfirmListener(CustomFieldHolder customFieldHolder) {
        this.owner = customFieldHolder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i10) {
        CustomFieldHolder customFieldHolder = this.owner;
        // In multi-choice mode the input shows all checked labels, joined by updateText.
        if (customFieldHolder.multiChoice) {
            customFieldHolder.updateText();
            return;
        }
        int selectedIndex = customFieldHolder.selectedIndex;
        // -1 means nothing is picked, so the input keeps its text; otherwise the picked label
        // replaces it.
        if (selectedIndex != -1) {
            customFieldHolder.input.setText(customFieldHolder.choices.get(selectedIndex).label);
        }
    }
}
