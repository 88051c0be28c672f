/*
 * Handles the confirm button of the confirm-email dialog: it asks EmailConfirmationSender to
 * resend the activation email, then reports result 1.
 */
package app.forum.actions2;

import android.app.Activity;
import android.content.DialogInterface;

import app.api.EmailConfirmationSender;
import app.base2.BaseActivity;
import com.applovin.exoplayer2.e.b.c_2;

public final class ConfirmEmailClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final EmailDialogs.ConfirmCallback callback;

    public ConfirmEmailClickListener(BaseActivity activity, c_2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The resend is requested before the callback runs, so the callback sees it already
        // started.
        EmailConfirmationSender.resendActivationEmail(activity);
        // Result 1 marks a confirm press, unlike the 0 that ConfirmEmailCancelListener sends on
        // cancel.
        if (callback != null) {
            ((c_2) callback).onResult(1);
        }
    }
}
