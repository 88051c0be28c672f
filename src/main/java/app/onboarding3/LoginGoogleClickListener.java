package app.onboarding3;

import android.view.View;

import com.melvodex.base.analytics.MelvodexTracker;

/**
 * The welcome page's Google icon: records the click, then starts the Google sign-in.
 */
public final class LoginGoogleClickListener implements View.OnClickListener {

  public final OnboardingFragment fragment;

  public LoginGoogleClickListener(OnboardingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // The click is logged before login starts.
    MelvodexTracker.getInstance().logEventValue("ob_welcome_click_start", "Type", "LoginGG");
    fragment.resultHandler.startGoogleLogin();
  }
}
