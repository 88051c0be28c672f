/*
 * Dialog item handler with two behaviours chosen by the mode argument, which also decides what the
 * two untyped option fields hold. Mode 0 serves the edit-or-rename chooser from
 * PostMenuClickListener: both options are label strings, and the clicked item's text picks editing
 * the post or launching the title and prefix editor. Any other mode treats the options as a
 * ban-reason EditText and a delete-posts CheckBox, and sends a ban request for the post's author
 * whose result goes to ResultTextErrorCallback.
 */
package app.thread;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syledor.tapatalkpro.activity.forum.newtopic.EditTitlePrefixActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.PostData;

import app.base2.ForumActivity;
import app.thread2.BanUserEngine;

public final class TopicTitleDialogListener implements DialogInterface.OnClickListener {
    public final ThreadFragment thread;
    /**
     * Edit-post label in mode 0, ban reason EditText otherwise.
     */
    public final Object option;
    public final PostData post;
    /**
     * Rename-topic label in mode 0, delete-after-ban CheckBox otherwise.
     */
    public final Object option2;
    public final int mode;

    public TopicTitleDialogListener(ThreadFragment thread, Object option, PostData post, Object option2, int mode) {
        this.mode = mode;
        this.thread = thread;
        this.option = option;
        this.post = post;
        this.option2 = option2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        PostData post = this.post;
        ThreadFragment thread = this.thread;
        Object option = this.option;
        Object option2 = this.option2;
        switch (this.mode) {
            case 0: {
                String editPost = (String) option;
                String renameTopic = (String) option2;
                int value = ThreadFragment.EMPTY_INT;
                thread.getClass();
                AlertDialog alert = (AlertDialog) dialog;
                // Text is read back from the dialog's list view and compared ignoring case; text
                // that matches neither label does nothing.
                String selectedTitle = (String) alert.getListView().getItemAtPosition(item);
                if (selectedTitle.equalsIgnoreCase(editPost)) {
                    thread.showLoading();
                    thread.editPost(post);
                } else if (selectedTitle.equalsIgnoreCase(renameTopic)) {
                    EditTitlePrefixActivity.launch(thread.activity, thread.forumStatus.getId(), thread.topic);
                }
            }
            break;
            default: {
                EditText banReasonEdit = (EditText) option;
                CheckBox deleteAfterBanCheck = (CheckBox) option2;
                int value = ThreadFragment.EMPTY_INT;
                thread.getClass();
                String banReason = banReasonEdit.getText().toString();
                ForumStatus forumStatus = thread.forumStatus;
                ForumActivity activity = thread.activity;
                // The user is named by display name or user name, and the third argument is 2 when
                // the delete checkbox is ticked, otherwise 1.
                new BanUserEngine(activity, forumStatus).banUser(
                        post.user
                                .getForumUserDisplayNameOrUserName(),
                        banReason,
                        deleteAfterBanCheck.isChecked() ? 2 : 1,
                        new ResultTextErrorCallback(thread));
            }
        }
    }
}
