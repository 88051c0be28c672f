/*
 * Click handler for the forgot-password link on EmailLoginFragment. It clears focus from both
 * inputs, then starts ObForgetPasswordActivity with the typed username, the save-profile flag and
 * the onboarding-theme flag from the current intent.
 */
package app.onboarding4;

import android.content.Intent;
import android.view.View;

import com.syledor.tapatalkpro.directory.tapatalklogin.ObForgetPasswordActivity;

public final class ForgetPasswordLinkListener implements View.OnClickListener {
    public final EmailLoginFragment fragment;

    public ForgetPasswordLinkListener(EmailLoginFragment emailLoginFragment) {
        this.fragment = emailLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = EmailLoginFragment.defaultFlag;
        EmailLoginFragment emailLoginFragment = this.fragment;
        emailLoginFragment.clearInputFocus();
        Intent intent = new Intent(emailLoginFragment.activity, ObForgetPasswordActivity.class);
        intent.putExtra("def_username", emailLoginFragment.usernameField.getText().toString());
        intent.putExtra("tag_save_profile", emailLoginFragment.saveProfile);
        // is_onboarding_theme defaults to false when the launching intent lacks it, so the theme
        // carries forward only when it was set earlier in the flow.
        intent.putExtra("is_onboarding_theme", emailLoginFragment.activity.getIntent().getBooleanExtra("is_onboarding_theme", false));
        // The activity is started with startActivity, not for a result, so the result code 37 set
        // by ForgetPasswordResponseHandler is never delivered back to this screen.
        emailLoginFragment.activity.startActivity(intent);
    }
}
