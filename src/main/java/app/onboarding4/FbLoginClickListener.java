/*
 * Click handler for the Facebook login button tied to a ProfileLoadSubscriber. It writes a debug
 * log line, starts Facebook login through the holder's signInUtil and, for users with a stored
 * email, sends a log-in analytics event.
 */
package app.onboarding4;

import android.view.View;

import com.melvodex.base.analytics.MelvodexTracker;

import java.util.HashMap;

import account.session.UserPrefs;
import app.util.AppLogger;

public final class FbLoginClickListener implements View.OnClickListener {
    public final ProfileLoadSubscriber holder;

    public FbLoginClickListener(ProfileLoadSubscriber profileLoadSubscriber) {
        this.holder = profileLoadSubscriber;
    }

    @Override
    public final void onClick(View view) {
        AppLogger.debug("track_account", "Login - FBBtn");
        this.holder.signInUtil.startFacebookLogin();
        // The event is sent as soon as login starts, so it counts taps, not completed logins.
        if (UserPrefs.getInstance().hasEmail()) {
            HashMap map = android.support.v4.media.b_2.mapOf("AccountType", "Facebook");
            MelvodexTracker.getInstance().sendEventParams("Bound TTID View : Log In", map);
        }
    }
}
