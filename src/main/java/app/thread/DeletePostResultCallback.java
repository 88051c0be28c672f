/*
 * Handles a post delete result the same way as DeletePostCallback, except that removal always
 * passes false to removePosts. Progress is dismissed on either outcome, a non-empty error message
 * is toasted, and success toasts, flags the post deleted and refreshes the adapter.
 * ReportOrDeleteClickListener creates it for its delete mode.
 */
package app.thread;

import android.widget.Toast;

import com.melvodex.iap.R;
import com.melvodex.postlib.model.PostData;

import app.forum.actions.DeletePostRequest;
import app.util.StringUtils;

public final class DeletePostResultCallback implements DeletePostRequest.DeletePostListener {
    public final ThreadFragment thread;
    public final PostData post;

    public DeletePostResultCallback(ThreadFragment thread, PostData post) {
        this.thread = thread;
        this.post = post;
    }

    @Override
    public final void onError(String message) {
        ThreadFragment thread = this.thread;
        ThreadFragment.dismissProgress(thread);
        // A null or empty message shows nothing, so the dismissed progress is the only feedback.
        if (!StringUtils.isEmpty(message))
            Toast.makeText(thread.activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onSuccess() {
        ThreadFragment thread = this.thread;
        ThreadFragment.dismissProgress(thread);
        Toast.makeText(thread.activity, thread.activity.getString(R.string.delete_post_successful_msg), Toast.LENGTH_LONG).show();
        PostData post = this.post;
        post.isDeleted = true;
        thread.removePosts(false, post);
        thread.adapter.notifyDataSetChanged();
    }
}
