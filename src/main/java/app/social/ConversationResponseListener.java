/*
 * Engine callback that turns a conversation reply into a single Rx emission. A failed reply goes
 * to the subscriber as a TkRxException built from the whole response. A successful one is parsed
 * from its map into a conversation object, emitted once and followed by completion.
 */
package app.social;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.util.TkRxException;

import java.util.HashMap;

import rx.Subscriber;
import conversation.ConversationParser;

public final class ConversationResponseListener extends AbstractEngineCallback {
    public final Subscriber subscriber;

    public ConversationResponseListener(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        if (!engineResponse.isSuccess()) {
            this.subscriber.onError(new TkRxException(engineResponse));
            return;
        }
        // The cast assumes a successful payload is a HashMap, and ConversationParser builds the
        // emitted value from it.
        this.subscriber.onNext(ConversationParser.parseConversation((HashMap) engineResponse.getResponse()));
        this.subscriber.onCompleted();
    }
}
