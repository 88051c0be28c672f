/*
 * Bridges an engine callback into an Rx emitter: each result is pushed as one item and the stream
 * is then completed, so a subscriber sees a single value.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;

public final class EngineResponseForwarder extends AbstractEngineCallback {
    public final Emitter emitter;

    public EngineResponseForwarder(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        this.emitter.onNext(engineResponse);
        this.emitter.onCompleted();
    }
}
