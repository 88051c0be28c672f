/*
 * Bridges a network engine callback to an RxJava emitter. A non-null response's payload is cast to
 * a HashMap and emitted once, and then the emitter is completed, so the stream ends after that one
 * value.
 */
package app.forum.userpicker;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.HashMap;

import rx.Emitter;

public final class EmitterResponseCallback extends AbstractEngineCallback<HashMap> {

    public final Emitter emitter;

    public EmitterResponseCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onResult(EngineResponse<Object> engineResponse) {
        if (engineResponse != null) {
            HashMap hashMap = (HashMap) engineResponse.getResponse();
            emitter.onNext(hashMap);
            emitter.onCompleted();
        }
    }
}
