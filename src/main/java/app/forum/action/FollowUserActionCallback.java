/*
 * On success, parses the result and then calls onFollowed whatever the parse gives; with a null
 * listener neither runs.
 */
package app.forum.action;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;

public final class FollowUserActionCallback extends AjaxClient.ResultCallback {

    public final FollowUserAction.FollowUserListener listener;

    public FollowUserActionCallback(FollowUserAction.FollowUserListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        if (listener != null) {
            ParsedResponse.parse(result);
            listener.onFollowed();
        }
    }
}
