/*
 * Single callback through which onboarding rows report taps. It carries an event name, optional
 * data (null for some events) and a position, which is 0 where the row has none.
 */
package app.onboarding2;

import com.syledor.tapatalkpro.directory.onboarding.OnboardingClickName;

import java.io.Serializable;

public interface OnboardingListener {
    void onOnboardingEvent(OnboardingClickName clickName, Serializable data, int pos);
}
