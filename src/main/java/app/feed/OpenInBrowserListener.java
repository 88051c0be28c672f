/*
 * Button handler for the open-in-browser dialog. It resets the activity's dialog guard, passes the
 * activity and stored URL to a helper, and then dismisses the dialog.
 */
package app.feed;

import android.content.DialogInterface;

import app.base2.BaseActivity;

public final class OpenInBrowserListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final String url;

    public OpenInBrowserListener(BaseActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Clears the flag that handleLoginError set when showing its 260-code dialog, so later
        // errors can show dialogs again.
        activity.wasStopped = false;
        kotlin.reflect.q_2.I(activity, url);
        dialog.dismiss();
    }
}
