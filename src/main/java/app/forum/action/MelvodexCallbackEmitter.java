/*
 * Adapts a token callback to an Rx emitter. A successful, non-empty token is emitted and the
 * stream completes; any other result ends the stream with an error that carries the message.
 */
package app.forum.action;

import app.util.StringUtils;
import com.melvodex.base.network.action.DisablePushDialogListener;
import com.melvodex.base.util.TkRxException;

import rx.Emitter;

public final class MelvodexCallbackEmitter implements DisablePushDialogListener.TokenCallback {
    public final Emitter emitter;

    public MelvodexCallbackEmitter(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onTokenResult(String token, String message, boolean successful, boolean z2) {
        Emitter emitter = this.emitter;
        // A reported success with an empty token still takes the error path. The last flag plays
        // no part in the outcome.
        if (successful && !StringUtils.isEmpty(token)) {
            emitter.onNext(token);
            emitter.onCompleted();
            return;
        }
        emitter.onError(new TkRxException(message));
    }
}
