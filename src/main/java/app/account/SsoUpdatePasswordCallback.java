/*
 * Forwards the engine's reply to the Rx emitter as one item and then completes it, so subscribers
 * see exactly one response, whether it succeeded or failed.
 */
package app.account;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;

public final class SsoUpdatePasswordCallback extends AbstractEngineCallback {
    public final Emitter emitter;

    public SsoUpdatePasswordCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResult(EngineResponse response) {
        emitter.onNext(response);
        emitter.onCompleted();
    }
}
