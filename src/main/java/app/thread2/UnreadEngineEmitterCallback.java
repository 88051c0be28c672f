/*
 * Used by GetUnreadThreadAction: it emits the single unread-thread response to the wrapped emitter
 * and completes it, just as EngineEmitterCallback does for the paged request.
 */
package app.thread2;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;

public final class UnreadEngineEmitterCallback extends AbstractEngineCallback {
    public final Emitter emitter;

    public UnreadEngineEmitterCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        this.emitter.onNext(engineResponse);
        this.emitter.onCompleted();
    }
}
