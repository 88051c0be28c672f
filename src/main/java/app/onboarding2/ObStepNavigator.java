/*
 * Binds the bottom bar listener to the interest activity. It defines no methods of its own, so the
 * interface's default behavior applies.
 */
package app.onboarding2;

import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.syledor.tapatalkpro.ui.ObBottomView;

public final class ObStepNavigator implements ObBottomView.BottomListener {
    public final ObInterestActivity activity;

    public ObStepNavigator(ObInterestActivity activity) {
        this.activity = activity;
    }
}
