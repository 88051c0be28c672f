/*
 * Forwards each engine response unchanged to an Rx emitter as onNext. It never calls onCompleted
 * or onError itself.
 */
package app.forum.action;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;

public final class EmitterResponseCallback extends AbstractEngineCallback {
    public final Emitter emitter;

    public EmitterResponseCallback(Emitter emitter2) {
        this.emitter = emitter2;
    }

    @Override
    public final void onResult(EngineResponse response) {
        this.emitter.onNext(response);
    }
}
