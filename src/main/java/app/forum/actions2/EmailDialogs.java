/*
 * Builds the email-related AlertDialogs. The activated-email notice is returned unshown with a
 * button that does nothing. The confirm-email dialog is shown at once and has three ways out.
 * Change email opens the settings screen. Confirm resends the activation email and reports 1 to
 * the callback. Cancelling reports 0.
 */
package app.forum.actions2;

import androidx.appcompat.app.AlertDialog;

import com.melvodex.iap.R;

import account.session.UserPrefs;
import app.base2.BaseActivity;
import com.applovin.exoplayer2.e.b.c_2;

public final class EmailDialogs {
    public static AlertDialog createActivatedEmailDialog(BaseActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String content = activity.getString(R.string.activatedemaildialog_message);
        builder.setMessage(content);
        builder.setPositiveButton(activity.getString(R.string.loginerrordialog_yes), new EmptyClickListener());
        return builder.create();
    }

    /**
     * Shows the dialog right away and returns nothing, so results arrive only through the
     * callback; the change-email path never reports to it.
     */
    public static void showConfirmEmailDialog(BaseActivity activity, final c_2 callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = activity.getString(R.string.melvodex_confirm_email_title);
        builder.setTitle(title);
        // The stored account email is substituted into the localized content format string.
        String content = activity.getString(R.string.melvodex_confirm_email_content,
                UserPrefs.getInstance().getEmail());
        builder.setMessage(content);
        ChangeEmailClickListener onChangeEmail = new ChangeEmailClickListener(activity, callback);
        builder.setNegativeButton(activity.getString(R.string.change_email), onChangeEmail);

        String confirmEmail = activity.getString(R.string.sso_status_action_confirm_melvodex_email);
        ConfirmEmailClickListener onConfirmEmail = new ConfirmEmailClickListener(activity,
                callback);
        // Confirm is a second button beside change email.
        builder.setNeutralButton(confirmEmail, onConfirmEmail);
        ConfirmEmailCancelListener onCancelListener = new ConfirmEmailCancelListener(
                callback);
        // The cancel listener fires only on back press or outside touch, not on the button
        // presses, which have their own listeners.
        builder.setOnCancelListener(onCancelListener);
        builder.create().show();
    }

    /**
     * Receives 1 when the user confirms and 0 when the user cancels, as the listeners in this
     * package send them.
     */
    public interface ConfirmCallback {
        void onResult(int result);
    }
}
