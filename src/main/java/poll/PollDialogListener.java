/*
 * Dialog listener that wipes the activity's stored poll draft when pressed; the button index
 * passed in is not checked.
 */
package poll;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.forum.poll.CreatePollActivity;

public final class PollDialogListener implements DialogInterface.OnClickListener {

    public final CreatePollActivity activity;

    public PollDialogListener(CreatePollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.draft.clear();
    }
}
