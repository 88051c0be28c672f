/*
 * Click handler for the Facebook button on OnboardingLoginFragment. It tells an ObInterestActivity
 * host to handle sign-in, starts Facebook login through the fragment's signInHelper, then sends
 * analytics events.
 */
package app.onboarding4;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.melvodex.base.analytics.MelvodexTracker;

import java.util.HashMap;

import account.session.UserPrefs;

public final class FacebookSignUpClickListener implements View.OnClickListener {
    public final OnboardingLoginFragment host;

    public FacebookSignUpClickListener(OnboardingLoginFragment onboardingHost) {
        this.host = onboardingHost;
    }

    @Override
    public final void onClick(View view) {
        OnboardingLoginFragment onboardingHost = this.host;
        FragmentActivity activity = onboardingHost.activity;
        // Only ObInterestActivity hosts get handleSignIn; with any other host the click goes
        // straight to the login.
        if (activity instanceof ObInterestActivity) {
            ((ObInterestActivity) activity).handleSignIn();
        }
        onboardingHost.signInHelper.startFacebookLogin();
        // The sign-up event is sent only when the stored user already has an email. It fires right
        // after the login starts, so it reflects the tap, not the login outcome.
        if (UserPrefs.getInstance().hasEmail()) {
            HashMap map = android.support.v4.media.b_2.mapOf("AccountType", "Facebook");
            MelvodexTracker.getInstance().sendEventParams("Bound TTID View : Sign Up", map);
        }
        // ob_result_click is logged only when dataFrom is one of the two end-of-onboarding
        // sources.
        if ("type_for_end_ob".equals(onboardingHost.dataFrom) || "type_end_ob_search".equals(onboardingHost.dataFrom)) {
            MelvodexTracker.getInstance().logEventValue("ob_result_click", "Type", "Facebook");
        }
    }
}
