/*
 * Passes the engine's reply for a password change to the emitter and completes it, so one
 * subscription yields one EngineResponse whatever its status.
 */
package app.account;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;

public final class UpdatePasswordCallback extends AbstractEngineCallback {
    public final Emitter emitter;

    public UpdatePasswordCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResult(EngineResponse response) {
        emitter.onNext(response);
        emitter.onCompleted();
    }
}
