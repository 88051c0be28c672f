/*
 * Reacts to a Facebook access-token refresh for FacebookLoginActivity. On failure it sets pending
 * and starts a new login requesting the email permission. On success it asks the Graph API for the
 * current user's id, name, email, birthday and large picture, and hands the response and token to
 * FacebookProfileCallback.
 */
package melvodex.facebooklogin;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.syledor.tapatalkpro.directory.tapatalklogin.facebook.FacebookLoginActivity;

import java.util.Arrays;

public final class FacebookTokenRefreshCallback implements AccessToken.AccessTokenRefreshCallback{
    public final FacebookLoginActivity activity;

    public FacebookTokenRefreshCallback(FacebookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnTokenRefreshFailed(FacebookException exception) {
        // Setting pending before the login tells FacebookProfileCallback a retry already happened.
        // If the email is still missing, the user then gets the closing dialog instead of
        // showEmailRequiredDialog.
        activity.pending = true;
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email"));
    }

    @Override
    public void OnTokenRefreshed(AccessToken accessToken) {
        String token = accessToken.getToken();
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken, new FacebookProfileCallback(activity, token));

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,birthday,picture.type(large)");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
