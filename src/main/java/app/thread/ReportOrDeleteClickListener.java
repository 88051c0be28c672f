/*
 * Dialog handler with two behaviours chosen by constructor: mode 0 reports a post using the text
 * of an EditText, and mode 1 deletes a post by id through DeletePostRequest. The untyped input
 * field holds either the EditText or the id string and is cast back according to mode, so the two
 * must stay in step. Delete results go to DeletePostResultCallback, which dismisses the progress
 * shown here.
 */
package app.thread;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.PostData;

import java.util.ArrayList;

import app.forum.actions.DeletePostRequest;
import app.thread2.ReportPostRequest;
import app.util.KeyboardUtils;

public final class ReportOrDeleteClickListener implements DialogInterface.OnClickListener {
    public final ThreadFragment thread;
    public final PostData post;
    /**
     * EditText in mode 0, the delete post id String in mode 1.
     */
    public final Object input;
    /**
     * Set only by the constructors: 0 for report, 1 for delete.
     */
    public final int mode;

    public ReportOrDeleteClickListener(ThreadFragment thread, EditText reportInput, PostData post) {
        this.mode = 0;
        this.thread = thread;
        this.input = reportInput;
        this.post = post;
    }

    public ReportOrDeleteClickListener(ThreadFragment thread, PostData post, String deletePostId) {
        this.mode = 1;
        this.thread = thread;
        this.post = post;
        this.input = deletePostId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PostData post = this.post;
        ThreadFragment thread = this.thread;
        Object object = this.input;
        switch (this.mode) {
            case 0:
                ForumStatus forumStatus = thread.forumStatus;
                final Context applicationContext = thread.activity.getApplicationContext();
                final String string = ((EditText) object).getText().toString();
                String moveTo = post.getPostIdOrEmpty();
                MelvodexEngine engine = new MelvodexEngine(new ReportPostRequest(), forumStatus, applicationContext, null);
                // The list starts with the post id; the reason follows as bytes in the platform
                // default charset, or null.
                ArrayList params = android.support.v4.media.session.f_2.listOf(moveTo);
                if (string != null) {
                    params.add(string.getBytes());
                } else {
                    params.add(null);
                }

                // The success toast shows right after sending, without waiting for the server's
                // answer.
                engine.sendAsyncList("report_post", params);
                Context context = thread.activity;
                Toast.makeText(
                        context,
                        context.getString(R.string.report_successful),
                        Toast.LENGTH_LONG).show();
                KeyboardUtils.hideSoftKeyboard(thread.activity, (EditText) object);
                dialog.dismiss();
                break;
            case 1:
                String deletePostId = (String) object;
                int value = ThreadFragment.EMPTY_INT;
                // Loading shown here is dismissed by DeletePostResultCallback on both success and
                // error.
                thread.showLoading();
                DeletePostRequest request = new DeletePostRequest(
                        thread.forumStatus,
                        thread.activity, new DeletePostResultCallback(thread, post));
                // An empty string and false fill the other delete arguments; unlike mode 0, this
                // branch does not dismiss the dialog itself.
                request.deletePost(deletePostId, "", false);
                break;
        }
    }
}
