/*
 * Emits the response and completes. After that it calls updatePmState for the message id with
 * false. That update runs after onCompleted, whatever the response says.
 */
package app.pm;

import app.forum.action.MessageStateHelper;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;

public final class GetMessageCallback extends AbstractEngineCallback {
    public final GetMessageAction action;
    public final Emitter emitter;

    public GetMessageCallback(GetMessageAction action,
                       Emitter emitter) {
        super();

        this.action = action;
        this.emitter = emitter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(EngineResponse response) {
        emitter.onNext(response);
        emitter.onCompleted();

        MessageStateHelper messageStateHelper = new MessageStateHelper(action.loader.forum);
        messageStateHelper.updatePmState(action.messageId, false);
    }
}
