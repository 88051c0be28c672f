/*
 * Receives the server's username-availability answer for BindTidFragment and updates the username
 * field. A taken name gets the USERNAME_DUPLICATED result, drawable state 2 and the server message
 * as the error. A free name gets SUCCESS, state 1 and an empty message. In both cases the done
 * button is evaluated again afterwards.
 */
package app.onboarding4;

import com.syledor.tapatalkpro.view.ValidateEditText.TextValidator;

import app.onboarding.UsernameCheckAction;

public final class UsernameCheckCallback implements UsernameCheckAction.UsernameCheckCallback {
    public final BindTidFragment fragment;

    public UsernameCheckCallback(BindTidFragment forumLeaveCallback) {
        this.fragment = forumLeaveCallback;
    }

    @Override
    public final void onResult(Boolean isTaken, String message) {
        // isTaken is unboxed, so a null Boolean throws NullPointerException before the field is
        // touched.
        boolean booleanValue = isTaken.booleanValue();
        BindTidFragment forumLeaveCallback = this.fragment;
        if (booleanValue) {
            forumLeaveCallback.getUsernameEt().setResult(TextValidator.Result.USERNAME_DUPLICATED);
            forumLeaveCallback.updateCompoundDrawables(forumLeaveCallback.getUsernameEt(), 2);
            forumLeaveCallback.showError(forumLeaveCallback.getUsernameEt(), TextValidator.Result.USERNAME_DUPLICATED, message);
        } else {
            forumLeaveCallback.getUsernameEt().setResult(TextValidator.Result.SUCCESS);
            forumLeaveCallback.updateCompoundDrawables(forumLeaveCallback.getUsernameEt(), 1);
            forumLeaveCallback.showError(forumLeaveCallback.getUsernameEt(), TextValidator.Result.SUCCESS, "");
        }
        forumLeaveCallback.updateDoneButton();
    }
}
