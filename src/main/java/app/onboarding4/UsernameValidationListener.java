package app.onboarding4;

import com.syledor.tapatalkpro.view.ValidateEditText.AutoValidateEditText;
import com.syledor.tapatalkpro.view.ValidateEditText.TextValidator;

import app.onboarding.UsernameCheckAction;

/**
 * Maps a field's validation result to its field state and button state, and starts the server
 * username check.
 */
public final class UsernameValidationListener implements AutoValidateEditText.ValidateListener {
    public final ForumLeaveCallback fragment;

    public UsernameValidationListener(ForumLeaveCallback forumLeaveCallback) {
        this.fragment = forumLeaveCallback;
    }

    @Override
    public final void onValidated(AutoValidateEditText autoValidateEditText, TextValidator.Result result, boolean z) {
        ForumLeaveCallback forumLeaveCallback = this.fragment;
        // A non-final result on the username field resets it to neutral rather than showing an
        // error.
        if (!z) {
            if (autoValidateEditText == forumLeaveCallback.usernameField) {
                autoValidateEditText.setResult(TextValidator.Result.NAN);
                forumLeaveCallback.updateFieldState(autoValidateEditText, 0);
                forumLeaveCallback.updateButtonState();
                return;
            }
        }
        // Final EMPTY results and NAN results fall through to the neutral state (0) below.
        if ((!z || result != TextValidator.Result.EMPTY) && result != TextValidator.Result.NAN) {
            if (result.isSuccess()) {
                forumLeaveCallback.updateFieldState(autoValidateEditText, 1);
                if (forumLeaveCallback.updateButtonState() || forumLeaveCallback.lastFocusedField == autoValidateEditText) {
                    forumLeaveCallback.warningIcon.setVisibility(4);
                }
                // Only a final successful result on the username field asks the server; other
                // fields stop at local success.
                if (z) {
                    if (autoValidateEditText == forumLeaveCallback.usernameField) {
                        // Ask the server whether the entered username is already taken
                        String username = forumLeaveCallback.usernameField.getText().toString().trim();
                        forumLeaveCallback.usernameField.setResult(TextValidator.Result.PROCESSING);
                        // State 3 marks the field as checking until UsernameCheckCallback replaces
                        // it.
                        forumLeaveCallback.updateFieldState(forumLeaveCallback.usernameField, 3);
                        forumLeaveCallback.updateButtonState();
                        new UsernameCheckAction(forumLeaveCallback.activity).checkUsername(username, new UsernameCheckCallback(forumLeaveCallback));
                    }
                }
                return;
            }
            // State 2 is the error state, shown together with the validator's message.
            forumLeaveCallback.updateFieldState(autoValidateEditText, 2);
            forumLeaveCallback.updateButtonState();
            forumLeaveCallback.showError(autoValidateEditText, result, "");
            return;
        }
        int i = ForumLeaveCallback.requestCode;
        forumLeaveCallback.updateFieldState(autoValidateEditText, 0);
        forumLeaveCallback.updateButtonState();
    }
}
