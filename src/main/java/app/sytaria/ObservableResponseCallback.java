/*
 * Turns an engine response into Rx emitter events. A non-null response emits its parsed payload as
 * one TopicFeedData item and then completes. A null response goes to onError.
 */
package app.sytaria;

import app.topic.feed.TopicFeedData;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;

public final class ObservableResponseCallback extends AbstractEngineCallback {
    public final Emitter emitter;

    public ObservableResponseCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onResult(EngineResponse response) {
        if (response == null) {
            this.emitter.onError((Throwable)null);
        } else {
            Object result = response.getResponse(true);
            this.emitter.onNext((TopicFeedData) result);
            // Completion comes after onNext, because an emitter takes no items once it has
            // completed.
            this.emitter.onCompleted();
        }
    }
}
