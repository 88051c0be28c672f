/*
 * Handles the "not now" link on the onboarding log-in page and acts only inside
 * ObInterestActivity. There, dataFrom decides whether the user moves on without an account or the
 * activity closes.
 */
package app.onboarding4;

import android.view.View;

import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.melvodex.base.analytics.MelvodexTracker;

import app.signin.SignInHelper;

public final class SkipClickListener implements View.OnClickListener {
    public final OnboardingLoginFragment fragment;

    public SkipClickListener(OnboardingLoginFragment onboardingLoginFragment) {
        this.fragment = onboardingLoginFragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.activity instanceof ObInterestActivity) {
            // The feed source and the two end-of-onboarding sources call toForum and enterAccount.
            // Only the end sources also log a Skip click; e.g. type_for_feed logs nothing.
            if ("type_for_feed".equals(this.fragment.dataFrom) || "type_for_end_ob".equals(this.fragment.dataFrom) || "type_end_ob_search".equals(this.fragment.dataFrom)) {
                ObInterestActivity obInterestActivity = (ObInterestActivity) this.fragment.activity;
                obInterestActivity.toForum();
                SignInHelper.enterAccount(obInterestActivity);
                if ("type_for_end_ob".equals(this.fragment.dataFrom) || "type_end_ob_search".equals(this.fragment.dataFrom)) {
                    MelvodexTracker.getInstance().logEventValue("ob_result_click", "Type", "Skip");
                    return;
                }
                return;
            }
            // Any other dataFrom, including null since equals is called on the literals, just
            // closes the activity.
            this.fragment.activity.finish();
        }
    }
}
