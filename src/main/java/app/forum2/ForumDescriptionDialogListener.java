/*
 * Handles the dialog's confirm button by sending the typed text as a forum settings update,
 * request kind 4, through the fragment's uploader. On success, the returned message becomes the
 * stored forum description and the feed list and next-step card are refreshed. On failure, the
 * message is shown as a toast.
 */
package app.forum2;

import android.content.DialogInterface;
import android.widget.EditText;

import app.util.KeyboardUtils;
import app.util.ToastUtils;
import com.syledor.tapatalkpro.forum.createforum.ForumSettingsUpdater;

public final class ForumDescriptionDialogListener implements DialogInterface.OnClickListener {

    public final ForumFeedFragment presenter;
    public final EditText input;

    public ForumDescriptionDialogListener(ForumFeedFragment presenter, EditText input) {
        this.presenter = presenter;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.forumImageUploader.updateForum(ForumSettingsUpdater.ForumUpdateRequest.create(4, input.getText().toString()),
                (message, success) -> {
                    if (success) {
                        presenter.forumStatus.melvodexForum.setDescription(message);
                        presenter.adapter.notifyDataSetChanged();
                        presenter.refreshNextStepCard();
                    } else {
                        ToastUtils.show(presenter.activity, message);
                    }
                });
        // The keyboard is hidden right away, before the update's callback runs.
        KeyboardUtils.hideKeyboard(presenter.activity, input);
    }

}
