/*
 * On dismissal, clears the activity's wasStopped flag so that later login-error or message dialogs
 * can appear again.
 */
package app.feed;

import android.content.DialogInterface;

import app.base2.BaseActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final BaseActivity activity;

    public DialogDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.wasStopped = false;
    }
}
