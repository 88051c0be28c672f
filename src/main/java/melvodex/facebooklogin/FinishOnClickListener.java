/*
 * A dialog button listener that finishes the given FacebookLoginActivity on any click, with the
 * same effect as CloseOnClickListener.
 */
package melvodex.facebooklogin;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.directory.tapatalklogin.facebook.FacebookLoginActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final FacebookLoginActivity activity;

    public FinishOnClickListener(FacebookLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
