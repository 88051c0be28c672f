/*
 * Forwards the raw EngineResponse as a single item and then completes, without checking success or
 * converting the reply; callers inspect the response themselves.
 */
package app.social;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;

public final class PassThroughCallback extends AbstractEngineCallback {

    public final Emitter emitter;

    public PassThroughCallback(Emitter emitter) {
        super();
        this.emitter = emitter;
    }

    @Override
    public final void onResult(EngineResponse response) {
        this.emitter.onNext(response);
        this.emitter.onCompleted();
    }
}
