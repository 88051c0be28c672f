/*
 * Bridges an AjaxClient request to an Rx emitter: a result is emitted unchanged and followed by
 * completion, while a failure is passed on through onError.
 */
package app.onboarding;

import com.melvodex.base.network.action.AjaxClient;

import rx.Emitter;

public final class PassThroughCallback extends AjaxClient.ResultCallback {
    public final Emitter emitter;

    public PassThroughCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object result) {
        this.emitter.onNext(result);
        this.emitter.onCompleted();
    }

    @Override
    public final void onError(Exception e) {
        this.emitter.onError(e);
    }
}
