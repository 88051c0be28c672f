/*
 * Stores the tapped list position as the activity's expirationIndex, which
 * PollEndDateClickListener later reads on confirm. A null holder drops the choice.
 */
package app.forum.actions2;

import android.content.DialogInterface;

import poll.PollExpirationCallback;

public final class PollOptionClickListener implements DialogInterface.OnClickListener {
    public final AlertDialogs.PollListener pollHolder;

    public PollOptionClickListener(PollExpirationCallback pollHolder) {
        this.pollHolder = pollHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, final int which) {
        // The position is stored unchecked, so it must fit the activity's expirationTimes array.
        if (pollHolder != null) {
            ((PollExpirationCallback) pollHolder).activity.expirationIndex = which;
        }
    }
}
