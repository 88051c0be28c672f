/*
 * Engine callback for "get_thread_by_unread" replies: it hands each response to
 * ThreadEngine.handleResult with that method name and the stored callback. The constructor accepts
 * a NewTopicThreadCallback and stores it as a ThreadEngine.ThreadCallback, so that type must
 * implement the interface.
 */
package app.thread2;

import com.syledor.tapatalkpro.activity.forum.newtopic.NewTopicThreadCallback;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

public final class GetUnreadThreadCallback extends AbstractEngineCallback {
    public final ThreadEngine service;
    public final ThreadEngine.ThreadCallback callback;

    public GetUnreadThreadCallback(ThreadEngine threadEngine, NewTopicThreadCallback newTopicThreadCallback) {
        this.service = threadEngine;
        this.callback = newTopicThreadCallback;
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        ThreadEngine.handleResult(this.service, engineResponse, "get_thread_by_unread", this.callback);
    }
}
