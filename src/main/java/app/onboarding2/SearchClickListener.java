/*
 * Click handler for the onboarding search row that reports an Interest_Search_Click event with no
 * data and position 0, and does nothing without a listener.
 */
package app.onboarding2;

import android.view.View;

import com.syledor.tapatalkpro.directory.onboarding.OnboardingClickName;

public final class SearchClickListener implements View.OnClickListener {
    public final OnboardingListener listener;

    public SearchClickListener(OnboardingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) listener.onOnboardingEvent(OnboardingClickName.Interest_Search_Click, null, 0);
    }
}
