/*
 * When checked, shows the AlertDialogs delete-all-posts dialog for the topic's username. Unlike
 * DeleteOtherPostListener, it names the topic's user rather than a post author's display name.
 */
package app.thread;

import android.app.Dialog;
import android.widget.CompoundButton;

import app.forum.actions2.AlertDialogs;

public class ShowUserInfoOnCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ThreadFragment fragment;

    public ShowUserInfoOnCheckListener(ThreadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            Dialog authorDialog = AlertDialogs.createDeleteAllPostsDialog(fragment.activity,
                    fragment.topic.getUsername());
            authorDialog.show();
        }
    }
}
