package app.follow;

import com.melvodex.base.network.action.AjaxClient;

/**
 * The reply to a follow request from a people list. The button and the local follow records
 * were updated before the request, so the reply is not read.
 */
public final class FollowAddCallback extends AjaxClient.ResultCallback {
    public final FollowAddHandler handler;

    public FollowAddCallback(FollowAddHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onSuccess(Object object) {
    }
}
