/*
 * Bridges an engine callback to an Rx emitter: a non-null response's payload is emitted once and
 * the stream completed, while a null response emits nothing and leaves the stream open.
 */
package app.forum.userpicker;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.HashMap;

import rx.Emitter;

public final class EngineResponseEmitter extends AbstractEngineCallback<HashMap> {
    public final Emitter emitter;

    public EngineResponseEmitter(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onResult(EngineResponse<Object> engineResponse) {
        if (engineResponse != null) {
            this.emitter.onNext(engineResponse.getResponse());
            this.emitter.onCompleted();
        }
    }
}
