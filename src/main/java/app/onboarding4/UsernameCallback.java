package app.onboarding4;

import com.syledor.tapatalkpro.view.ValidateEditText.AutoValidateEditText;
import com.syledor.tapatalkpro.view.ValidateEditText.TextValidator;

/**
 * Passes each local validation result of the profile step's username to the fragment, which
 * shows the tip and enables the confirm button.
 */
public final class UsernameCallback implements AutoValidateEditText.ValidateListener {
    public final OnboardingAvatarFragment fragment;

    public UsernameCallback(OnboardingAvatarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValidated(AutoValidateEditText editText, TextValidator.Result result, boolean isFinal) {
        OnboardingAvatarFragment.onUsernameValidated(this.fragment, result, null);
    }
}
