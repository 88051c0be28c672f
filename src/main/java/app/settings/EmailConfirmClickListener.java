/*
 * Handles a choice in the email confirmation dialog. Item 0 starts UpdateTTIDPwdEmailActivity with
 * the value 3. Any other choice resends the activation email and shows a toast naming the stored
 * email address.
 */
package app.settings;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivity;
import com.syledor.tapatalkpro.settings.UpdateTTIDPwdEmailActivity;
import com.melvodex.iap.R;

import app.api.EmailConfirmationSender;
import account.session.UserPrefs;
import app.util.ToastUtils;

public final class EmailConfirmClickListener implements DialogInterface.OnClickListener {
    public final MelvodexAccountSettingsActivity activity;

    public EmailConfirmClickListener(MelvodexAccountSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's position or a button constant, and only 0 takes this branch.
        if (which == 0) {
            UpdateTTIDPwdEmailActivity.start(activity.self, 3);
        } else {
            EmailConfirmationSender.resendActivationEmail(activity.self);
            ToastUtils.show(activity.self.getString(R.string.confirmation_email_send,
                    UserPrefs.getInstance().getEmail()));
        }
    }
}
