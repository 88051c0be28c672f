/*
 * Bridges one engine reply into an Rx stream: the response is pushed to the held emitter, which is
 * then completed, so each subscriber gets a single item.
 */
package app.thread2;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;

public final class AnnouncementCallback extends AbstractEngineCallback {
    public final Emitter emitter;

    public AnnouncementCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResult(EngineResponse engineResponse) {
        this.emitter.onNext(engineResponse);
        this.emitter.onCompleted();
    }
}
