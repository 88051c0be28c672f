/*
 * Sign-in listener for OnboardingLoginFragment. It first dismisses the progress whatever the
 * outcome. On success it processes the selected forums when there are any, sets the tracker type,
 * submits onboarding and finishes the login flow with false as the flag. A failure only dismisses
 * the progress.
 */
package app.onboarding4;

import java.util.ArrayList;

import app.consent.config.AppCheck;
import app.consent2.IabBinder;
import app.signin.SignInHelper;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.network.engine.ParsedResponse;

public final class OnboardingSubmitCallback implements SignInHelper.SignInListener {
    public final OnboardingLoginFragment host;

    public OnboardingSubmitCallback(OnboardingLoginFragment onboardingHost) {
        this.host = onboardingHost;
    }

    @Override
    public final void onResult(boolean success, ParsedResponse parsedResponse) {
        OnboardingLoginFragment onboardingHost = this.host;
        onboardingHost.signInHelper.dismissProgress();
        if (success) {
            // The selected forums are read from the host activity through IabBinder, not from the
            // fragment.
            ArrayList selectedForums = IabBinder.getSelectedForums(onboardingHost.activity);
            if (selectedForums.size() > 0) {
                // processForumList runs only when at least one forum was selected;
                // submitOnboarding below runs on every success.
                AppCheck.processForumList(onboardingHost.activity);
            }
            int size = selectedForums.size();
            MelvodexTracker.TrackerType trackerType = MelvodexTracker.TrackerType.ALL;
            if (size > 0) {
                MelvodexTracker.getInstance().getClass();
                MelvodexTracker.trackType(trackerType);
            } else {
                MelvodexTracker.getInstance().getClass();
                MelvodexTracker.trackType(trackerType);
            }
            AppCheck.submitOnboarding(onboardingHost.activity);
            SignInHelper.finishOnboardingLogin(onboardingHost.activity, false);
        }
    }
}
