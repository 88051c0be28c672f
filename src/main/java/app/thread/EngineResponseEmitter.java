/*
 * Bridges a moderation callback into an Rx emitter. When the result arrives, the progress helper
 * is dismissed, the response is emitted once and the stream completes.
 */
package app.thread;

import com.melvodex.base.network.engine.EngineResponse;

import app.social.ModerationActions;
import app.util.ProgressHelper;
import rx.Emitter;

public final class EngineResponseEmitter implements  ModerationActions.ModerationCallback {
    public final Emitter emitter;
    public final ProgressHelper loader;

    public EngineResponseEmitter(ProgressHelper loader, Emitter emitter) {
        this.loader = loader;
        this.emitter = emitter;
    }

    @Override
    public final void onModerationResult(EngineResponse result) {
        ProgressHelper loader = this.loader;
        Emitter emitter = this.emitter;
        // The loader is dismissed before emitting, so downstream handling of the result starts
        // with it already gone.
        loader.dismiss();
        emitter.onNext(result);
        emitter.onCompleted();
    }
}
