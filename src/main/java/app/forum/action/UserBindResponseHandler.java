/*
 * Settles the bind stream from the engine reply. On success it marks the forum status as bound,
 * emits true and completes. On failure it emits an error that wraps the response.
 */
package app.forum.action;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.util.TkRxException;

import rx.Emitter;

public final class UserBindResponseHandler extends AbstractEngineCallback {

    public final TtidBindAction owner;
    public final Emitter emitter;

    public UserBindResponseHandler(TtidBindAction ttidBindAction, Emitter emitter) {
        this.owner = ttidBindAction;
        this.emitter = emitter;
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        Emitter emitter = this.emitter;
        if (!engineResponse.isSuccess()) {
            emitter.onError(new TkRxException(engineResponse));
            return;
        }
        // The status flag is set before the value is emitted, so subscribers already see it
        // updated.
        owner.status.setTtgBindUser(true);
        emitter.onNext(true);
        emitter.onCompleted();
    }
}
