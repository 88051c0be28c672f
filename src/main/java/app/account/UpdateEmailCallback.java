/*
 * Relays the single engine reply for an email update to the emitter and completes it; error
 * replies arrive as items, not as Rx errors.
 */
package app.account;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;

public final class UpdateEmailCallback extends AbstractEngineCallback {
    public final Emitter emitter;

    public UpdateEmailCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResult(EngineResponse response) {
        emitter.onNext(response);
        emitter.onCompleted();
    }
}
