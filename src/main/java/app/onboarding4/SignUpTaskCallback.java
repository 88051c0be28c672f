/*
 * Finishes the e-mail log-in once the user-info sync after sign-in succeeds. It hides the keyboard
 * tied to the password field, then finishes the onboarding log-in for the join activity. Cancel
 * and complete do nothing.
 */
package app.onboarding4;

import java.util.ArrayList;

import app.forum.model.ForumListItem;
import app.signin.SignInHelper;
import app.api.UserInfoSync;
import app.util.KeyboardUtils;
import com.melvodex.base.network.engine.ParsedResponse;

public final class SignUpTaskCallback extends UserInfoSync.Listener {
    public final EmailLoginFragment host;

    public SignUpTaskCallback(EmailLoginFragment emailLoginFragment) {
        this.host = emailLoginFragment;
    }

    @Override
    public final void onSuccess(ParsedResponse result, ArrayList<ForumListItem> followedForums) {
        KeyboardUtils.hideKeyboard(this.host.activity, this.host.passwordField);
        SignInHelper.finishOnboardingLogin(this.host.activity, true);
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onComplete() {
    }
}
