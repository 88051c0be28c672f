/*
 * Runs when the ban checkbox in the delete-topic dialog is ticked: it closes that dialog and opens
 * a second dialog for banning the topic's author. The second dialog is built from the ban_reason
 * layout. Its checkbox gets a label naming the user and its own change listener. Its positive
 * button hands the reason field and that checkbox to ReasonInputDialogListener. Unticking the box
 * does nothing.
 */
package app.sytaria;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.follow2.ThemeUtil;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;
import com.melvodex.volvocarsclub.R;

public final class BanCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The delete dialog that owns the checkbox; it is dismissed before the ban dialog opens, so
     * the two never show at once.
     */
    public final AlertDialog dialog;
    public final Topic topic;
    public final Activity activity;
    public final TopicMenuHandler handler;

    public BanCheckedChangeListener(TopicMenuHandler handler, AlertDialog dialog, Activity activity, ForumStatus forumStatus, Topic topic) {
        this.handler = handler;
        this.dialog = dialog;
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            dialog.dismiss();
            // The author's real name labels both the checkbox and the title; the title reads the
            // localized ban word, a space, then the name.
            String username = topic.getRealName();

            // Inflated with a null parent because setView on the builder attaches the layout to
            // the dialog.
            RelativeLayout dialogLayout = (RelativeLayout) LayoutInflater
                    .from(activity).inflate(R.layout.ban_reason, null);
            CheckBox cbxDeletePost = (CheckBox) dialogLayout
                    .findViewById(R.id.delete_other_post);
            ThemeUtil.setCheckBoxTextColor(activity, cbxDeletePost);
            cbxDeletePost.setText(activity.getString(com.melvodex.iap.R.string.delete_when_ban) + " "
                    + username);
            cbxDeletePost
                    .setOnCheckedChangeListener(new CheckedChangeListener(activity, username));

            final EditText edtBanReason = (EditText) dialogLayout
                    .findViewById(R.id.ban_reason);

            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(com.melvodex.iap.R.string.ban) + " " + username)
                    .setView(dialogLayout)
                    .setPositiveButton(activity.getString(com.melvodex.iap.R.string.ban),
                            new ReasonInputDialogListener(edtBanReason, cbxDeletePost))
                    .setNegativeButton(activity.getString(com.melvodex.iap.R.string.cancel), new CancelClickListener())
                    .create()
                    .show();
        }
    }
}
