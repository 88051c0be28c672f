/*
 * Carries the poll activity to the dialog listeners built in ExpirationDialogListener, which share
 * one instance per dialog.
 */
package poll;

import com.syledor.tapatalkpro.forum.poll.CreatePollActivity;

import app.forum.actions2.AlertDialogs;

public final class PollExpirationCallback implements AlertDialogs.PollListener {

    public final CreatePollActivity activity;

    public PollExpirationCallback(CreatePollActivity activity) {
        this.activity = activity;
    }
}
