/*
 * Opens a single-choice dialog of ban lengths on a tap, preselecting the screen's current
 * expiration type, and writes the chosen index back to the ban screen.
 */
package profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.syledor.tapatalkpro.activity.forum.profile.BanUserActivity;

/** Opens the list of ban lengths; the chosen index becomes the ban's expiration type. */
public final class ExpirationClickListener implements View.OnClickListener {

    public final BanUserActivity activity;

    public ExpirationClickListener(BanUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(activity.activity)
                .setSingleChoiceItems(activity.expirationTimes, activity.expirationType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped row's index selects the entry in expirationTimes, so the
                        // stored type and the shown label always come from the same entry; the
                        // dialog then closes after one pick.
                        activity.expirationType = which;
                        activity.expirationContentView.setText(activity.expirationTimes[which]);
                        dialog.dismiss();
                    }
                }).show();
    }
}
