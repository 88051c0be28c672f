/*
 * Click handler that only records an analytics action with ActionType username; it holds no state.
 */
package app.onboarding4;

import android.view.View;

import com.melvodex.base.analytics.MelvodexTracker;

public final class UsernameActionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        MelvodexTracker.getInstance().sendEventValue("FB/G update view：Action", "ActionType", "username");
    }
}
