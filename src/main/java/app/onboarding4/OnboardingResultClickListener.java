/*
 * Click handler for the Google button on OnboardingLoginFragment. It starts Google login through
 * the fragment's signInHelper and, when the fragment came from an end-of-onboarding source, logs
 * ob_result_click with type Google.
 */
package app.onboarding4;

import android.view.View;

import com.melvodex.base.analytics.MelvodexTracker;

public final class OnboardingResultClickListener implements View.OnClickListener {
    public final OnboardingLoginFragment host;

    public OnboardingResultClickListener(OnboardingLoginFragment onboardingHost) {
        this.host = onboardingHost;
    }

    @Override
    public final void onClick(View view) {
        OnboardingLoginFragment onboardingHost = this.host;
        onboardingHost.signInHelper.startGoogleLogin();
        if ("type_for_end_ob".equals(onboardingHost.dataFrom) || "type_end_ob_search".equals(onboardingHost.dataFrom)) {
            MelvodexTracker.getInstance().logEventValue("ob_result_click", "Type", "Google");
        }
    }
}
