/*
 * Rx action that asks a DisablePushDialogListener for a remote token for the sign-in forum and
 * passes the outcome to the emitter through RemoteTokenCallback.
 */
package com.melvodex.base.network.action;

import rx.Emitter;
import rx.functions.Action1;
import app.util.AppLogger;

public final class RemoteTokenAction implements Action1 {
    public RemoteTokenAction(ForumCallbackHolder state) {
        this.state = state;
    }

    public final ForumCallbackHolder state;
    /**
     * Never changes, so requestToken always gets false for this argument.
     */
    public final boolean forceRefresh = false;

    @Override
    public void call(Object o) {
        Emitter<String> emitter = (Emitter<String>) o;
        AppLogger.debug("track_account", "signAction.start_getRemoteToken");
        ForumCallbackHolder state = this.state;
        DisablePushDialogListener listener =
                new DisablePushDialogListener(state.context, state.callMethod);
        // The id comes from the forum of the holder's ForumStatus.
        int forumId = state.forumStatus.melvodexForum.getId();
        RemoteTokenCallback callback = new RemoteTokenCallback(this, emitter);
        listener.requestToken(forumId, forceRefresh, callback);
    }
}
