package app.follow;

import com.melvodex.base.network.action.AjaxClient;

/**
 * The reply to an unfollow request from a people list. The button and the local follow records
 * were updated before the request, so the reply is not read.
 */
public final class FollowRemoveCallback extends AjaxClient.ResultCallback {
    public final FollowRemoveHandler handler;

    public FollowRemoveCallback(FollowRemoveHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onSuccess(Object object) {
    }
}
