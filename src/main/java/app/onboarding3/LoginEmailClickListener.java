/*
 * Handles the email login button on the onboarding welcome screen: it logs the click, records it
 * in the onboarding click history, and opens the join activity with a "function" extra requesting
 * email login.
 */
package app.onboarding3;

import android.content.Intent;
import android.view.View;

import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.melvodex.base.analytics.MelvodexTracker;

public final class LoginEmailClickListener implements View.OnClickListener {

  public final OnboardingFragment fragment;

  public LoginEmailClickListener(OnboardingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    MelvodexTracker.getInstance().logEventValue("ob_welcome_click_start", "Type", "LoginEM");
    // If a Start click was recorded earlier, this step makes recordOnboardingStep log the
    // back-to-sign-in event and clear the history.
    OnboardingFragment.recordOnboardingStep("ob_welcome_click_start,LoginEM");
    fragment.host.startActivity(
            new Intent(fragment.host, ObJoinActivity.class)
                    .putExtra("function", "email_login"));
  }
}
