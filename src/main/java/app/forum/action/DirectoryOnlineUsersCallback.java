/*
 * Bridges an engine response into Rx. It converts the response with OnlineUsersHandler.toResult,
 * using the handler that the parent action holds, then emits that value.
 */
package app.forum.action;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;
import rx.Observer;

public final class DirectoryOnlineUsersCallback extends AbstractEngineCallback {
    public final Emitter emitter;
    public final DirectoryOnlineUsersAction parent;

    public DirectoryOnlineUsersCallback(DirectoryOnlineUsersAction directoryOnlineUsersAction, Emitter emitter2) {
        this.parent = directoryOnlineUsersAction;
        this.emitter = emitter2;
    }

    @Override
    public final void onResult(EngineResponse response) {
        OnlineUsersHandler.OnlineUsersResult result = OnlineUsersHandler.toResult(this.parent.parent, response);
        Observer emitter2 = this.emitter;
        // One onNext comes before onCompleted, so each request gives subscribers a single result
        // and then ends the stream.
        emitter2.onNext(result);
        emitter2.onCompleted();
    }
}
