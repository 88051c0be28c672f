/*
 * Ends a remote token request: a success emits the token and completes, a failure ends with a
 * TkRxException carrying the error text.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.util.TkRxException;

import rx.Emitter;

public final class RemoteTokenCallback implements DisablePushDialogListener.TokenCallback {
    public RemoteTokenCallback(RemoteTokenAction action, Emitter emitter) {
        this.owner = action;
        this.emitter = emitter;
    }

    public final RemoteTokenAction owner;
    public final Emitter emitter;

    @Override
    public void onTokenResult(String token, String error, boolean isSuccess, boolean isRemember) {
        // Recorded on the holder before the outcome is checked, so success and failure both update
        // it.
        owner.state.remembered = isRemember;
        if (isSuccess) {
            emitter.onNext(token);
            emitter.onCompleted();
        } else emitter.onError(new TkRxException(error));
    }
}
