/*
 * Removes one poll option when a dialog button is pressed, taking both its row view and its text
 * entry out of the activity.
 */
package poll;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.syledor.tapatalkpro.forum.poll.CreatePollActivity;

public final class RemovePollOptionListener implements DialogInterface.OnClickListener {

    public final CreatePollActivity activity;
    public final View view;

    public RemovePollOptionListener(CreatePollActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ViewGroup container = activity.optionsContainer;
        int position = container.indexOfChild(view);
        // optionsContainer children and optionTexts must share indexes. A view no longer in the
        // container gives -1, so nothing is removed twice.
        if (position >= 0) {
            activity.optionsContainer.removeView(view);
            activity.optionTexts.remove(position);
        }
    }
}
