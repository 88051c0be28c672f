/*
 * Dialog listener that restores the saved poll draft into the activity when pressed, whichever
 * button index it is attached to.
 */
package poll;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.forum.poll.CreatePollActivity;

public final class PollConfirmListener implements DialogInterface.OnClickListener {

    public final CreatePollActivity activity;

    public PollConfirmListener(CreatePollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadDraft();
    }
}
