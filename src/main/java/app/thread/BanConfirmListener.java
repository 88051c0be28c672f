/*
 * Handles the confirm button of the ban dialog. It shows the fragment's loading state and sends a
 * DeletePostRequest for the user with the typed reason and the delete flag. It then removes the
 * affected posts from the thread view and hides the keyboard. DeletePostCallback receives the
 * request result for the same post and flag.
 */
package app.thread;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import app.forum.actions.DeletePostRequest;
import app.util.KeyboardUtils;

import com.melvodex.postlib.model.PostData;

public class BanConfirmListener implements DialogInterface.OnClickListener {
    public final ThreadFragment fragment;
    public final EditText reasonInput;
    public final RadioButton typeRadio;
    public final String userId;
    public final PostData post;

    public BanConfirmListener(ThreadFragment fragment, EditText reasonInput,
                              RadioButton typeRadio, PostData post, String userId) {
        this.fragment = fragment;
        this.reasonInput = reasonInput;
        this.typeRadio = typeRadio;
        this.post = post;
        this.userId = userId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.showLoading();
        // A null Editable becomes an empty reason, so toString is never called on null.
        String reason = reasonInput.getText() != null ? reasonInput.getText().toString() : "";
        // The same flag goes both to the request and to removePosts, so the server call and the
        // local removal agree on what was done.
        boolean isDelete = typeRadio.isChecked();
        new DeletePostRequest(fragment.forumStatus, fragment.activity,
                new DeletePostCallback(fragment, post, isDelete))
                .deletePost(userId, reason, isDelete);
        // Runs right after deletePost is called, without waiting for DeletePostCallback to report
        // a result.
        fragment.removePosts(isDelete, post);
        KeyboardUtils.hideKeyboard(fragment.activity, reasonInput);
    }
}
