/*
 * Handles the outcome of a post delete request for a ThreadFragment. Both outcomes first dismiss
 * the fragment's progress indicator. An error shows a toast only when its message is non-empty.
 * Success toasts, marks the post deleted, removes it from the fragment and refreshes the adapter.
 */
package app.thread;

import android.widget.Toast;

import com.melvodex.iap.R;
import com.melvodex.postlib.model.PostData;

import app.forum.actions.DeletePostRequest;
import app.util.StringUtils;

public final class DeletePostCallback implements DeletePostRequest.DeletePostListener {
    public final PostData post;
    public final ThreadFragment thread;
    /**
     * Forwarded unchanged as the first argument of removePosts.
     */
    public final boolean withDelete;

    public DeletePostCallback(ThreadFragment thread, PostData post, boolean withDelete) {
        this.thread = thread;
        this.post = post;
        this.withDelete = withDelete;
    }

    @Override
    public final void onError(String message) {
        ThreadFragment self = this.thread;
        ThreadFragment.dismissProgress(self);
        if (!StringUtils.isEmpty(message)) {
            Toast.makeText(self.activity, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onSuccess() {
        ThreadFragment self = this.thread;
        ThreadFragment.dismissProgress(self);
        Toast.makeText(self.activity, self.activity.getString(R.string.delete_post_successful_msg), Toast.LENGTH_LONG).show();
        PostData post = this.post;
        // The flag is set on the shared PostData object before removePosts runs.
        post.isDeleted = true;
        // Wrapped in a one-element array for the array-taking removePosts call.
        PostData[] post2 = { post };
        self.removePosts(withDelete, post2);
        self.adapter.notifyDataSetChanged();
    }
}
