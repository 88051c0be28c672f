package app.thread2;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;

/**
 * Forwards every response of an engine that sends several calls (one per post) to the emitter.
 */
public final class ForumThreadLoader extends AbstractEngineCallback {
    public final Emitter emitter;

    public ForumThreadLoader(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResult(EngineResponse engineResponse) {
        this.emitter.onNext(engineResponse);
    }
}
