/*
 * When the checkbox in the ban dialog is checked, shows the dialog from
 * AlertDialogs.createDeleteAllPostsDialog for the post's author. The name passed is the display
 * name, or the user name if there is none; unchecking does nothing.
 */
package app.thread;

import android.app.Dialog;
import android.widget.CompoundButton;

import app.forum.actions2.AlertDialogs;

import com.melvodex.postlib.model.PostData;

public final class DeleteOtherPostListener implements CompoundButton.OnCheckedChangeListener {
    public final ThreadFragment fragment;
    public final PostData post;

    public DeleteOtherPostListener(ThreadFragment fragment, PostData post) {
        this.fragment = fragment;
        this.post = post;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            Dialog authorDialog = AlertDialogs.createDeleteAllPostsDialog(fragment.activity,
                    post.user.getForumUserDisplayNameOrUserName());
            authorDialog.show();
        }
    }
}
