/*
 * Focus listener that logs an analytics action when a view gains focus and ignores focus loss.
 */
package app.onboarding4;

import android.view.View;

import com.melvodex.base.analytics.MelvodexTracker;

public final class UsernameFocusTracker implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            MelvodexTracker.getInstance().sendEventValue("FB/G update view：Action", "ActionType", "Username");
        }
    }
}
