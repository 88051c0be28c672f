/*
 * Builds and shows a ban dialog for the topic's user when the checkbox it listens to becomes
 * checked; unchecking shows nothing. The dialog is inflated from the ban_reason layout. Its
 * confirm button gets a ReportDialogClickListener holding the reason field and the
 * delete-other-posts checkbox. That checkbox gets a ShowUserInfoOnCheckListener, and both
 * listeners share the same ThreadFragment.
 */
package app.thread;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.melvodex.volvocarsclub.R;

import app.follow2.ThemeUtil;

public final class BanCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Fragment that supplies the activity, the topic and the user's real name, and is handed on to
     * every listener created inside the dialog.
     */
    public final ThreadFragment thread;

    public BanCheckedChangeListener(ThreadFragment thread) {
        this.thread = thread;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ThreadFragment self = this.thread;
        // Only the checked state opens the dialog, so the caller must reset the box itself if it
        // should act again.
        if (isChecked) {
            LayoutInflater factory = LayoutInflater.from(self.activity);
            // Inflated with no parent; the layout reaches the screen only through setView on the
            // builder below.
            View banLayout = (RelativeLayout) factory.inflate(R.layout.ban_reason, null);
            CheckBox userPostsCheck = (CheckBox) banLayout.findViewById(R.id.delete_other_post);
            ThemeUtil.setCheckBoxTextColor(self.activity, userPostsCheck);
            // Label is the delete_when_ban text, a space, then the topic's real name.
            userPostsCheck.setText(self.activity.getString(com.melvodex.iap.R.string.delete_when_ban) + " " + self.topic.getRealName());
            userPostsCheck.setOnCheckedChangeListener(new ShowUserInfoOnCheckListener(self));
            EditText reasonInput = (EditText) banLayout.findViewById(R.id.ban_reason);
            // The title and the positive button both use the ban string, and the title appends the
            // real name the same way the checkbox label does.
            AlertDialog.Builder builder = new AlertDialog.Builder(self.activity)
                    .setTitle(self.activity.getString(com.melvodex.iap.R.string.ban) + " " + self.topic.getRealName())
                    .setView(banLayout)
                    .setPositiveButton(self.activity.getString(com.melvodex.iap.R.string.ban), new ReportDialogClickListener(self, reasonInput, userPostsCheck))
                    .setNegativeButton(self.activity.getString(com.melvodex.iap.R.string.cancel), new DismissClickListener());
            // The dialog is created and shown here.
            AlertDialog banDialog = builder.create();
            banDialog.show();
        } else {
            int value = ThreadFragment.EMPTY_INT;
            self.getClass();
        }
    }
}
