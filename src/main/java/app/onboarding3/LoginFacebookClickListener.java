package app.onboarding3;

import android.view.View;

import com.melvodex.base.analytics.MelvodexTracker;

import java.util.HashMap;

import account.session.UserPrefs;

/**
 * The welcome page's Facebook icon: records the click, then starts the Facebook sign-in.
 */
public final class LoginFacebookClickListener implements View.OnClickListener {

  public final OnboardingFragment fragment;

  public LoginFacebookClickListener(OnboardingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // The click is logged before the login starts, so the event is recorded even if login then
    // fails.
    MelvodexTracker.getInstance().logEventValue("ob_welcome_click_start", "Type", "LoginFB");
    fragment.resultHandler.startFacebookLogin();
    // The extra sign-up event is sent only when the stored prefs already have an email.
    if (UserPrefs.getInstance().hasEmail()) {
      HashMap map = android.support.v4.media.b_2.mapOf("AccountType", "Facebook");
      MelvodexTracker.getInstance().sendEventParams("Bound TTID View : Sign Up", map);
    }
  }
}
