/*
 * A dialog button listener that finishes the given FacebookLoginActivity on any click;
 * FacebookProfileCallback attaches it to the use-email-login dialog.
 */
package melvodex.facebooklogin;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.directory.tapatalklogin.facebook.FacebookLoginActivity;

public final class CloseOnClickListener implements DialogInterface.OnClickListener {
    public final FacebookLoginActivity activity;

    public CloseOnClickListener(FacebookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
