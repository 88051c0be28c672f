package app.onboarding3;

import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.melvodex.base.network.engine.ParsedResponse;

import app.signin.SignInHelper;
import app.signin.SignInUtil;

/**
 * The end of a Google or Facebook sign-in started on the welcome page, by sign-in of an existing
 * account (SignInListener) or by sign-up (ResultCallback): the progress is closed either way, and
 * onboarding finishes on success when the page is hosted by ObInterestActivity; on the first-run
 * screen a signed-in account enters the account home.
 */
public final class WelcomeSignInCallback implements SignInUtil.ResultCallback, SignInHelper.SignInListener {

  public final OnboardingFragment fragment;

  public WelcomeSignInCallback(OnboardingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onResult(boolean success, ParsedResponse response) {
    onResult(success);
    // An existing account signed in on the first-run screen itself enters the account home.
    if (success && !(fragment.host instanceof ObInterestActivity)) {
      SignInHelper.finishOnboardingLogin(fragment.host, false);
    }
  }

  @Override
  public final void onResult(boolean success) {
    fragment.resultHandler.dismissProgress();
    if (success && fragment.host instanceof ObInterestActivity) {
      ((ObInterestActivity) fragment.host).finishOnboarding();
    }
  }
}
