package app.settings;

import android.view.View;

import com.syledor.tapatalkpro.settings.UpdateTTIDPwdEmailActivity;

import app.forum.action.AccountUpdateHelper;
import app.forum.action.EmailUpdateAction;
import app.util.StringUtils;

import androidx.fragment.app.TextViewUtils;

import rx.Emitter;
import rx.Observable;

/**
 * The save button of UpdateTTIDPwdEmailActivity: view type 3 sends the email in the input, the
 * others save the password (type 1 with the OAuth token instead of the old password).
 */
public final class SaveClickListener implements View.OnClickListener {

    public final UpdateTTIDPwdEmailActivity activity;

    public SaveClickListener(UpdateTTIDPwdEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.viewType == 3) {
            String email = TextViewUtils.getText(activity.emailEdit);
            if (StringUtils.isEmpty(email)) {
                return;
            }
            activity.submitRequest(Observable.create(
                    new EmailUpdateAction(new AccountUpdateHelper(activity), email),
                    Emitter.BackpressureMode.BUFFER));
        } else {
            UpdateTTIDPwdEmailActivity.savePassword(activity, activity.viewType == 1);
        }
    }
}
