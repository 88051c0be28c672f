/*
 * Click handler for the sign-up button of BindTidFragment. It reads the trimmed username and
 * password, shows a progress indicator and starts sign-up with the fragment's email and image URI.
 * UpdateResultListener receives the same SignInUtil so it can dismiss that progress.
 */
package app.onboarding4;

import android.view.View;

import app.signin.SignInHelper;
import app.signin.SignInUtil;

public final class SignUpClickListener implements View.OnClickListener {
    public final BindTidFragment fragment;

    public SignUpClickListener(BindTidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BindTidFragment fragment = this.fragment;
        String trim = fragment.getUsernameEt().getText().toString().trim();
        String trim2 = fragment.getPasswordEt().getText().toString().trim();
        SignInUtil signInUtil = new SignInUtil(((androidx.appcompat.app.AppCompatActivity) fragment.getActivity()));
        signInUtil.showProgress();
        // The image URI comes from setImageUri, which AvatarLoadCallback calls once a loaded
        // avatar has been cached on disk.
        new SignInHelper(((androidx.appcompat.app.AppCompatActivity) fragment.getActivity())).startSignUp(trim, fragment.getEmail(), trim2, fragment.getImageUri(), new UpdateResultListener(fragment, signInUtil));
    }
}
