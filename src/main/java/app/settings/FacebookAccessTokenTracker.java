/*
 * Copies each new Facebook access token string into the activity's oauthToken field, where the
 * password save reads it.
 */
package app.settings;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.syledor.tapatalkpro.settings.UpdateTTIDPwdEmailActivity;

/** Keeps the screen's Facebook OAuth token current while it is open. */
public final class FacebookAccessTokenTracker extends AccessTokenTracker {

    public final UpdateTTIDPwdEmailActivity activity;

    public FacebookAccessTokenTracker(UpdateTTIDPwdEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        // A null token leaves the previous oauthToken in place instead of clearing it.
        if (currentAccessToken != null) {
            activity.oauthToken = currentAccessToken.getToken();
        }
    }
}
