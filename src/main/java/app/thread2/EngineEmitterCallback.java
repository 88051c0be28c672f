/*
 * Turns one engine reply into a single-item Rx stream: the response is emitted to the wrapped
 * emitter and the stream is completed; GetThreadPageAction uses it for its "get_thread" calls.
 */
package app.thread2;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;

public final class EngineEmitterCallback extends AbstractEngineCallback {
    public final Emitter emitter;

    public EngineEmitterCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        this.emitter.onNext(engineResponse);
        this.emitter.onCompleted();
    }
}
