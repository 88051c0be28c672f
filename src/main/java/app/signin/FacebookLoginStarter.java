/*
 * Disclosure callback that opens the Facebook login screen once the user accepts; declining does
 * nothing.
 */
package app.signin;

import android.app.Activity;
import android.content.Intent;

import com.syledor.tapatalkpro.dialog.DisclosureCallback;
import com.syledor.tapatalkpro.directory.tapatalklogin.facebook.FacebookLoginActivity;

public final class FacebookLoginStarter implements DisclosureCallback {
    public final Activity activity;

    public FacebookLoginStarter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept() {
        Intent fb = new Intent();
        fb.setClass(activity, FacebookLoginActivity.class);
        // SignInUtil.onActivityResult treats request code 4098 as the Facebook result and reads
        // the email and token extras from it.
        activity.startActivityForResult(fb, 4098);
    }

    @Override
    public void onDecline() {

    }
}
