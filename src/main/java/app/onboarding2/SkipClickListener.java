/*
 * Click handler for skip controls that reports a Skip_Click event with no data and position 0; the
 * listener must be non-null.
 */
package app.onboarding2;

import android.view.View;

import com.syledor.tapatalkpro.directory.onboarding.OnboardingClickName;

public final class SkipClickListener implements View.OnClickListener {
    public final OnboardingListener listener;

    public SkipClickListener(OnboardingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onOnboardingEvent(OnboardingClickName.Skip_Click, null, 0);
    }
}
