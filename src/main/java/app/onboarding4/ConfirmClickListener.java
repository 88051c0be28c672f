package app.onboarding4;

import android.view.View;

import com.melvodex.base.network.action.ProfileUpdateAction;

import java.util.HashMap;

import app.onboarding.UsernameCheckAction;
import app.signin.SignInUtil;

/**
 * The profile step's confirm button. Confirming the account's user info (step 1) keeps the name
 * and goes on to the avatar upload; saving a profile (step 3) stores the new name on the account
 * first; a sign-up or social connect (step 0) checks the name with the server and then signs up
 * or in. The progress dialog stays up until a result listener dismisses it.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final OnboardingAvatarFragment fragment;

    public ConfirmClickListener(OnboardingAvatarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        OnboardingAvatarFragment host = this.fragment;
        host.username = host.usernameInput.getText().toString().trim();
        host.callback = new SignInUtil(host.baseActivity);
        host.callback.showProgress();
        if (host.getStep() == 1) {
            host.uploadAvatar();
        } else if (host.getStep() == 3) {
            HashMap<String, String> fields = new HashMap<>();
            fields.put("username", host.username);
            new ProfileUpdateAction(host.baseActivity).updateProfile(fields, new UsernameUpdateCallback(host));
        } else {
            new UsernameCheckAction(host.baseActivity).checkUsername(host.username, new UsernameUpdateListener(host));
        }
    }
}
