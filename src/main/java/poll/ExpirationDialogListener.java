/*
 * Opens a single-choice dialog of poll durations on click. One new PollExpirationCallback is
 * shared by the item listener and the positive-button listener, so a pick and its confirmation
 * report to the same object. Cancel passes no listener and only closes the dialog.
 */
package poll;

import android.app.AlertDialog;
import android.view.View;

import com.syledor.tapatalkpro.forum.poll.CreatePollActivity;
import com.melvodex.iap.R;

import app.forum.actions2.PollEndDateClickListener;
import app.forum.actions2.PollOptionClickListener;

public final class ExpirationDialogListener implements View.OnClickListener {

    public final CreatePollActivity activity;

    public ExpirationDialogListener(CreatePollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PollExpirationCallback callback = new PollExpirationCallback(activity);
        // The dialog's context and resources come from the activity's own activity field, and the
        // list opens with expirationIndex selected.
        new AlertDialog.Builder(activity.activity)
                .setTitle(activity.activity.getResources().getString(R.string.run_poll_for))
                .setSingleChoiceItems(
                        activity.activity.getResources().getStringArray(com.melvodex.volvocarsclub.R.array.expiration_time),
                        activity.expirationIndex,
                        new PollOptionClickListener(callback))
                .setPositiveButton(
                        activity.activity.getResources().getString(R.string.dlg_positive_button),
                        new PollEndDateClickListener(callback))
                .setNegativeButton(
                        activity.activity.getResources().getString(R.string.cancel),
                        null)
                .show();
    }
}
