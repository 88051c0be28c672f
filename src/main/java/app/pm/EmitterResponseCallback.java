/*
 * Hands each engine response to an Rx Emitter as a single item and then completes. A subscriber
 * therefore gets exactly one value per request, whether or not the request succeeded.
 */
package app.pm;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;

public final class EmitterResponseCallback extends AbstractEngineCallback {
    public final Emitter emitter;

    public EmitterResponseCallback(Emitter emitter) {
        super();

        this.emitter = emitter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(EngineResponse response) {
        emitter.onNext(response);
        emitter.onCompleted();
    }
}
