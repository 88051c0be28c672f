package app.onboarding4;

import android.view.View;

import app.signin.SignInHelper;
import app.signin.SignInUtil;

/**
 * Submits the sign-up form with trimmed username and password plus the stored email and avatar.
 */
public final class SignUpClickListener implements View.OnClickListener {
    public final ForumLeaveCallback fragment;

    public SignUpClickListener(ForumLeaveCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ForumLeaveCallback fragment = this.fragment;
        String trim = fragment.usernameField.getText().toString().trim();
        String trim2 = fragment.passwordField.getText().toString().trim();
        SignInUtil signInUtil = new SignInUtil(fragment.activity);
        // Progress is shown here and dismissed in UpdateResultListener.
        signInUtil.showProgress();
        new SignInHelper(fragment.activity).startSignUp(trim, fragment.emailAddress, trim2, fragment.avatarUri, new UpdateResultListener(fragment, signInUtil));
    }
}
