/*
 * Opens the dialog that names the new topic when selected posts are moved. The title field is
 * single-line and prefilled with the current topic title. Its confirm button hands the field and
 * the selected posts to MovePostDialogListener, and cancel goes to DialogItemAction with type 1.
 */
package app.thread;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvodex.volvocarsclub.R;

import app.sytaria.DialogItemAction;

import java.util.ArrayList;

public final class MovePostClickListener implements DialogInterface.OnClickListener {
    public final ThreadFragment fragment;
    public final ArrayList selectedPosts;
    public MovePostClickListener(ThreadFragment fragment, ArrayList selectedPosts) {
        this.fragment = fragment;
        this.selectedPosts = selectedPosts;
    }

    @Override
    public void onClick(DialogInterface d, int index) {
        LayoutInflater inflater = LayoutInflater.from(fragment.activity);
        // Inflated with no parent, since AlertDialog.setView supplies the container.
        LinearLayout viewLayout = (LinearLayout) inflater.inflate(R.layout.moderation_dialog_title_view, null);
        EditText editText = (EditText) viewLayout.findViewById(R.id.edit_title);
        editText.setSingleLine();
        editText.setText(fragment.topic.getTitle());
        new AlertDialog.Builder(fragment.activity)
                .setView(viewLayout)
                .setTitle(com.melvodex.iap.R.string.moderation_move_post_new_topic_title)
                .setPositiveButton(com.melvodex.iap.R.string.dlg_positive_button, new MovePostDialogListener(fragment, editText, selectedPosts))
                .setNegativeButton(com.melvodex.iap.R.string.cancel, new DialogItemAction(fragment, editText, 1))
                .create()
                .show();
    }
}
