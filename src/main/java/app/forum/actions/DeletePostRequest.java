/*
 * Sends a post-deletion call through the inherited engine and reports the server's answer to a
 * DeletePostListener. deletePost builds the argument list and sends it asynchronously. onResult
 * later reads the response map and either notifies the listener or, when moderator login is not
 * confirmed, shows a login dialog instead.
 */
package app.forum.actions;

import android.support.v4.media.session.f_2;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.ArrayList;
import java.util.HashMap;

import app.forum.actions2.AlertDialogs;
import app.base2.ForumActivity;
import app.social.ForumRequest;
import app.util.ResponseMap;
import app.util.StringUtils;

public final class DeletePostRequest extends ForumRequest {
    public final DeletePostListener listener;

    public DeletePostRequest(ForumStatus forumStatus, ForumActivity activity,
                             DeletePostListener listener) {
        super(activity, forumStatus);
        this.listener = listener;
    }

    public final void deletePost(String postId, String reason, boolean isModerator) {
        ArrayList params = f_2.listOf(postId);

        // The argument after the post id is the deletion mode: 2 when the caller is a moderator, 1
        // otherwise.
        if (isModerator) {
            params.add(2);
        } else {
            params.add(1);
        }

        // A reason is always sent in the last slot; an empty reason becomes a zero-length byte
        // array, otherwise its bytes in the platform default charset.
        if (!StringUtils.isEmpty(reason))
            params.add(reason.getBytes());
        else
            params.add(new byte[]{});
        engine.sendAsyncList("m_delete_post", params);
    }

    @Override
    public void onResult(EngineResponse engineResponse) {
        HashMap result = (HashMap) engineResponse.getResponse();
        ResponseMap response = new ResponseMap(result);
        // When is_login_mod reads false, the listener is not called at all, and the dialog is
        // handed this request.
        if (response.optBoolean(true, "is_login_mod")) {
            if (response.getBoolean("result")) {
                listener.onSuccess();
            } else {
                listener.onError(response.getString("result_text"));
            }
        } else {
            AlertDialogs.createLoginModDialog(activity, forumStatus, this).show();
        }
    }

    public interface DeletePostListener {
        public void onSuccess();

        public void onError(String errorMsg);
    }
}
