package app.forum.actions2;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.melvodex.iap.R;

import account.session.UserPrefs;
import app.base2.BaseActivity;
import com.applovin.exoplayer2.e.b.c_2;

public final class EmailDialogs {
    /**
     * Builds but does not show the dialog; the caller decides when to show it.
     */
    public static AlertDialog createActivatedEmailDialog(BaseActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String content = activity.getString(R.string.activatedemaildialog_message);
        // Writes the message straight into the builder's alert params.
        builder.a.f = content;
        builder.h(activity.getString(R.string.loginerrordialog_yes), new EmptyClickListener());
        return builder.a();
    }

    /**
     * Shows the dialog at once; the callback may be null.
     */
    public static void showConfirmEmailDialog(BaseActivity activity, final c_2 callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = activity.getString(R.string.melvodex_confirm_email_title);
        AlertController.AlertParams P = builder.a;
        P.d = title;
        // The current account email is put into the message, so it must be known before this
        // dialog appears.
        String content = activity.getString(R.string.melvodex_confirm_email_content,
                UserPrefs.getInstance().getEmail());
        P.f = content;
        ChangeEmailClickListener onChangeEmail = new ChangeEmailClickListener(activity, callback);
        builder.f(activity.getString(R.string.change_email), onChangeEmail);

        String confirmEmail = activity.getString(R.string.sso_status_action_confirm_melvodex_email);
        ConfirmEmailClickListener onConfirmEmail = new ConfirmEmailClickListener(activity,
                callback);
        // Confirm is set directly on the params, as a second button beside change email.
        P.k = confirmEmail;
        P.l = onConfirmEmail;
        ConfirmEmailCancelListener onCancelListener = new ConfirmEmailCancelListener(
                callback);
        // Cancelling by back or outside tap goes to this listener, which reports 0.
        P.n = onCancelListener;
        builder.a().show();
    }

    public interface ConfirmCallback {
        void onResult(int result);
    }
}
