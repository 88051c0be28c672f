/*
 * Reacts to a ban option being checked by replacing the current dialog with a ban dialog for the
 * post's author. The new dialog holds a reason field and a checkbox for deleting the author's
 * other posts; checking that box opens a further dialog through DeleteOtherPostListener. Its ban
 * button passes the reason field, post, checkbox and type 1 to TopicTitleDialogListener, and its
 * cancel button uses DialogClickListener. Unchecking the option does nothing.
 */
package app.thread;

import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import app.follow2.ThemeUtil;
import app.iap2.DialogClickListener;

import com.melvodex.postlib.model.PostData;
import com.melvodex.volvocarsclub.R;

public final class BanOptionListener implements CompoundButton.OnCheckedChangeListener {
    public final AlertDialog dialog;
    public final PostData post;
    public final ThreadFragment fragment;

    public BanOptionListener(ThreadFragment fragment, AlertDialog dialog, PostData post) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.post = post;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            // The option dialog is dismissed first, so only the ban dialog stays on screen.
            dialog.dismiss();

            RelativeLayout viewLayout = (RelativeLayout) LayoutInflater.from(fragment.activity)
                    .inflate(R.layout.ban_reason, null);
            CheckBox checkBox = viewLayout.findViewById(R.id.delete_other_post);
            ThemeUtil.setCheckBoxTextColor(fragment.activity, checkBox);
            // The checkbox label and the dialog title both append the author's display name, or
            // the user name when there is none, after a space.
            checkBox.setText(fragment.activity.getString(com.melvodex.iap.R.string.delete_when_ban) + " " +
                    post.user.getForumUserDisplayNameOrUserName());
            checkBox.setOnCheckedChangeListener(new DeleteOtherPostListener(fragment, post));
            EditText editText = (EditText) viewLayout.findViewById(R.id.ban_reason);
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
            String title = fragment.activity.getString(com.melvodex.iap.R.string.ban) + " " +
                    post.user.getForumUserDisplayNameOrUserName();
            builder.setTitle(title);
            builder.setView(viewLayout);
            builder.setPositiveButton(fragment.activity.getString(com.melvodex.iap.R.string.ban),
                    new TopicTitleDialogListener(fragment, editText, post, checkBox, 1));
            // Type 1 on the negative button: it dismisses the dialog.
            builder.setNegativeButton(fragment.activity.getString(com.melvodex.iap.R.string.cancel),
                    new DialogClickListener(fragment, 1));
            builder.create().show();
        }
    }
}
