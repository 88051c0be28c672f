/*
 * Builds two unshown AlertDialogs for forum actions, so callers must call show() on the result.
 * One is a delete-all-posts prompt. The other is a moderator login prompt: Submit sends the typed
 * password through LoginModClickListener, and Cancel only hides the keyboard. PollListener is the
 * field type the poll listeners store, and ChoiceItem holds one poll choice.
 */
package app.forum.actions2;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.iap.R;

import app.ui.section.LoginCallback;

public final class AlertDialogs {
    /**
     * The message is the localized prompt, a space, then the username; neither button runs code of
     * its own, and AlertDialog closes itself on either press.
     */
    public static AlertDialog createDeleteAllPostsDialog(Activity activity, String username) {
        return new AlertDialog.Builder(activity).setMessage(
                                  activity.getString(R.string.delete_all_post_msg) + " " + username)
                          .setPositiveButton(activity.getText(R.string.Okay).toString(),
                                  new OkayClickListener())
                          .setNegativeButton(activity.getString(R.string.cancel),
                                  new CancelClickListener()).create();
    }

    public static AlertDialog createLoginModDialog(Activity activity, ForumStatus forumStatus,
                                                   LoginCallback callback) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity)
                .inflate(com.melvodex.volvocarsclub.R.layout.loginmod, null);
        // The inflated layout's first child must be the password EditText, or this cast throws
        // ClassCastException.
        EditText input = (EditText) layout.getChildAt(0);
        // Not cancelable, so back press and outside taps don't close it; the user must pick Submit
        // or Cancel, and both hide the keyboard.
        return new AlertDialog.Builder(activity).setTitle(
                                                        activity.getString(R.string.login_mod_dialog_title))
                                                .setView(layout)
                                                .setCancelable(false)
                                                .setPositiveButton(activity.getString(R.string.submit),
                                                        new LoginModClickListener(
                                                                forumStatus, activity, input, callback))
                                                .setNegativeButton(activity.getString(R.string.cancel),
                                                        new HideKeyboardClickListener(activity,
                                                                input)).create();
    }

    public interface PollListener {
    }

    /**
     * The text constructor leaves index at 0 and count at 0; the index/count constructor leaves
     * text null.
     */
    public static final class ChoiceItem {
        public final int count;
        public int index;
        public String text;

        public ChoiceItem(String text) {
            this.text = text;
            count = 0;
        }

        public ChoiceItem(int index, int count) {
            this.index = index;
            this.count = count;
        }
    }
}
