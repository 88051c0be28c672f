/*
 * Engine callback for OnlineUsersAction. It converts the response through
 * OnlineUsersHandler.toResult, using the action's handler.
 */
package app.forum.action;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;
import rx.Observer;

public final class OnlineUsersResponseEmitter extends AbstractEngineCallback {
    public final OnlineUsersAction action;
    public final Emitter emitter;

    public OnlineUsersResponseEmitter(OnlineUsersAction action2, Emitter emitter2) {
        this.action = action2;
        this.emitter = emitter2;
    }

    @Override
    public final void onResult(EngineResponse response) {
        OnlineUsersHandler.OnlineUsersResult result = OnlineUsersHandler.toResult(this.action.parent, response);
        Observer emitter2 = this.emitter;
        // The converted result is emitted once and the emitter is then completed, so each request
        // ends its stream after a single item.
        emitter2.onNext(result);
        emitter2.onCompleted();
    }
}
