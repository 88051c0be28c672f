/*
 * Handles each validation result from BindTidFragment's fields. Interim results on the username
 * field reset it to NAN. Other results pick a drawable state (1 with success, 2 with errors, 3
 * while the server check runs, 0 otherwise) and refresh the done button. A final success on the
 * username field starts a server availability check, whose answer arrives in
 * UsernameCheckCallback.
 */
package app.onboarding4;

import android.view.View;

import com.syledor.tapatalkpro.view.ValidateEditText.AutoValidateEditText;
import com.syledor.tapatalkpro.view.ValidateEditText.TextValidator;

import app.onboarding.UsernameCheckAction;

public final class UsernameValidationListener implements AutoValidateEditText.ValidateListener {
    public final BindTidFragment fragment;

    public UsernameValidationListener(BindTidFragment forumLeaveCallback) {
        this.fragment = forumLeaveCallback;
    }

    @Override
    public final void onValidated(AutoValidateEditText autoValidateEditText, TextValidator.Result result, boolean isFinal) {
        BindTidFragment forumLeaveCallback = this.fragment;
        // A non-final result on the username field resets it to NAN with state 0 and stops, so
        // typing alone never triggers a server check. Non-final results on other fields fall
        // through to the checks below.
        if (!isFinal) {
            if (autoValidateEditText == forumLeaveCallback.getUsernameEt()) {
                autoValidateEditText.setResult(TextValidator.Result.NAN);
                forumLeaveCallback.updateCompoundDrawables(autoValidateEditText, 0);
                forumLeaveCallback.updateDoneButton();
                return;
            }
        }
        // A final EMPTY or any NAN fails this test and lands in the state 0 branch at the end,
        // with no error shown; for example, clearing a field and finishing leaves it neutral
        // rather than red.
        if ((!isFinal || result != TextValidator.Result.EMPTY) && result != TextValidator.Result.NAN) {
            if (result.isSuccess()) {
                forumLeaveCallback.updateCompoundDrawables(autoValidateEditText, 1);
                // The error tip is hidden only when updateDoneButton returns true or this field
                // has focus; otherwise a tip about another field stays visible.
                if (forumLeaveCallback.updateDoneButton() || forumLeaveCallback.getFocusedEditText() == autoValidateEditText) {
                    forumLeaveCallback.getErrorTip().setVisibility(View.INVISIBLE);
                }
                // Only a final success on the username field reaches the server check; final
                // successes on other fields end at the return below.
                if (isFinal) {
                    if (autoValidateEditText == forumLeaveCallback.getUsernameEt()) {
                        // Ask the server whether the entered username is already taken
                        String username = forumLeaveCallback.getUsernameEt().getText().toString().trim();
                        // PROCESSING and state 3 are set before updateDoneButton runs, so the
                        // button is evaluated against the pending check until
                        // UsernameCheckCallback replaces the result.
                        forumLeaveCallback.getUsernameEt().setResult(TextValidator.Result.PROCESSING);
                        forumLeaveCallback.updateCompoundDrawables(forumLeaveCallback.getUsernameEt(), 3);
                        forumLeaveCallback.updateDoneButton();
                        new UsernameCheckAction(((androidx.appcompat.app.AppCompatActivity) forumLeaveCallback.getActivity())).checkUsername(username, new UsernameCheckCallback(forumLeaveCallback));
                    }
                }
                return;
            }
            // Any other non-success result gets error state 2, a done-button refresh and the error
            // shown with an empty message.
            forumLeaveCallback.updateCompoundDrawables(autoValidateEditText, 2);
            forumLeaveCallback.updateDoneButton();
            forumLeaveCallback.showError(autoValidateEditText, result, "");
            return;
        }
        forumLeaveCallback.updateCompoundDrawables(autoValidateEditText, 0);
        forumLeaveCallback.updateDoneButton();
    }
}
