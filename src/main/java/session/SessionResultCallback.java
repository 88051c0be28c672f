package session;

import com.melvodex.base.network.action.AjaxClient;

import app.byo.EmitterCallback;
import rx.Emitter;

/**
 * Ends a session check's stream once the user info has come back (or failed): no token was
 * registered on this path, so it emits FALSE.
 */
public final class SessionResultCallback extends AjaxClient.ResultCallback<Object> {
    public final SessionRequest request;

    public SessionResultCallback(SessionRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(Object result) {
        if (request.callback instanceof EmitterCallback) {
            Emitter emitter = ((EmitterCallback) request.callback).emitter;
            emitter.onNext(Boolean.FALSE);
            emitter.onCompleted();
        }
    }
}
