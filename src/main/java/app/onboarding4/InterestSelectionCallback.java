/*
 * Sign-in result callback for OnboardingLoginFragment: on success it calls handleSignIn when the
 * host activity is an ObInterestActivity, and it ignores failures and other hosts.
 */
package app.onboarding4;

import androidx.fragment.app.FragmentActivity;

import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;

import app.signin.SignInUtil;

public final class InterestSelectionCallback implements SignInUtil.ResultCallback {
    public final OnboardingLoginFragment host;

    public InterestSelectionCallback(OnboardingLoginFragment onboardingHost) {
        this.host = onboardingHost;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            FragmentActivity activity = this.host.activity;
            if (activity instanceof ObInterestActivity) {
                ((ObInterestActivity) activity).handleSignIn();
            }
        }
    }
}
