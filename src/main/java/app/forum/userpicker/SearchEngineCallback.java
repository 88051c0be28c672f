/*
 * Bridges one engine response into an Rx emitter: the payload of a non-null response is cast to a
 * HashMap, emitted once, and the stream is completed.
 */
package app.forum.userpicker;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.HashMap;

import rx.Emitter;

public final class SearchEngineCallback extends AbstractEngineCallback {
    public final Emitter emitter;

    public SearchEngineCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        // For a null response this callback neither emits nor completes.
        if (engineResponse != null) {
            HashMap res = (HashMap)engineResponse.getResponse();
            this.emitter.onNext(res);
            this.emitter.onCompleted();
        }
    }
}
