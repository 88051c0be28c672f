package app.onboarding4;

import android.view.View;

import com.melvodex.base.analytics.MelvodexTracker;

/**
 * Starts Google login and, from the end-of-onboarding sources, logs the choice.
 */
public final class OnboardingResultClickListener implements View.OnClickListener {
    public final OnboardingHost host;

    public OnboardingResultClickListener(OnboardingHost onboardingHost) {
        this.host = onboardingHost;
    }

    @Override
    public final void onClick(View view) {
        OnboardingHost onboardingHost = this.host;
        onboardingHost.progressHelper.startGoogleLogin();
        if ("type_for_end_ob".equals(onboardingHost.sourceType) || "type_end_ob_search".equals(onboardingHost.sourceType)) {
            MelvodexTracker.getInstance().logEventValue("ob_result_click", "Type", "Google");
        }
    }
}
