/*
 * Adapts an AjaxClient result callback to an Rx Emitter: a success is passed through
 * ParsedResponse.parse and emitted as one value followed by completion, while an error goes
 * straight to the emitter's onError.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.network.engine.ParsedResponse;

import rx.Emitter;

public final class EmitterResponseHandler extends AjaxClient.ResultCallback {
    public EmitterResponseHandler(Emitter emitter) { this.emitter = emitter; }

    public final Emitter emitter;

    @Override
    public void onSuccess(Object result) {
        ParsedResponse response = ParsedResponse.parse(result);
        emitter.onNext(response);
        emitter.onCompleted();
    }

    @Override
    public void onError(Exception e) { emitter.onError(e); }
}
