package app.onboarding4;

import com.syledor.tapatalkpro.view.ValidateEditText.TextValidator;

import app.onboarding.UsernameCheckAction;

/**
 * Applies the server's username-availability answer to the field.
 */
public final class UsernameCheckCallback implements UsernameCheckAction.ResultCallback {
    public final ForumLeaveCallback fragment;

    public UsernameCheckCallback(ForumLeaveCallback forumLeaveCallback) {
        this.fragment = forumLeaveCallback;
    }

    @Override
    public final void onResult(Boolean bool, String str) {
        // Unboxing a null Boolean would throw here.
        boolean booleanValue = bool.booleanValue();
        ForumLeaveCallback forumLeaveCallback = this.fragment;
        // True means the name is taken, which gives error state 2 with the server's message.
        if (booleanValue) {
            forumLeaveCallback.usernameField.setResult(TextValidator.Result.USERNAME_DUPLICATED);
            forumLeaveCallback.updateFieldState(forumLeaveCallback.usernameField, 2);
            forumLeaveCallback.showError(forumLeaveCallback.usernameField, TextValidator.Result.USERNAME_DUPLICATED, str);
        } else {
            forumLeaveCallback.usernameField.setResult(TextValidator.Result.SUCCESS);
            forumLeaveCallback.updateFieldState(forumLeaveCallback.usernameField, 1);
            forumLeaveCallback.showError(forumLeaveCallback.usernameField, TextValidator.Result.SUCCESS, "");
        }
        int i = ForumLeaveCallback.requestCode;
        // Always refreshed, since the field state changed either way.
        forumLeaveCallback.updateButtonState();
    }
}
