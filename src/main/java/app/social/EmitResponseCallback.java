/*
 * Bridges an engine callback to an Rx emitter. Each engine result is emitted as is and then
 * completes the emitter, so a single response ends the stream.
 */
package app.social;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;

public final class EmitResponseCallback extends AbstractEngineCallback {
    public final Emitter emitter;

    public EmitResponseCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onResult(EngineResponse response) {
        this.emitter.onNext(response);
        this.emitter.onCompleted();
    }

}
