/*
 * A dialog button listener that restarts Facebook login asking for the email permission. It first
 * sets the activity's pending flag, so a response that still lacks an email gets the
 * use-email-login dialog instead of another prompt.
 */
package melvodex.facebooklogin;

import android.content.DialogInterface;

import com.facebook.login.LoginManager;
import com.syledor.tapatalkpro.directory.tapatalklogin.facebook.FacebookLoginActivity;

import java.util.Arrays;

public final class RetryLoginOnClickListener implements DialogInterface.OnClickListener {
    public final FacebookLoginActivity activity;

    public RetryLoginOnClickListener(FacebookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.pending = true;
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email"));
    }
}
