/*
 * Asks for a token for one forum id on the async call path and passes the answer into an Rx
 * emitter. TtidBinder uses this as the step that runs before the bind request.
 */
package app.forum.action;

import com.melvodex.base.network.action.DisablePushDialogListener;
import com.melvodex.base.network.engine.MelvodexEngine;

import rx.Emitter;
import rx.functions.Action1;

public final class BindUserAction implements Action1 {
    public final int forumId;
    public final boolean boolArg;
    public final TtidBinder binder;

    public BindUserAction(TtidBinder ttidBinder, int forumId) {
        this.binder = ttidBinder;
        this.forumId = forumId;
        // The only constructor sets this flag to true, so every token request passes true.
        this.boolArg = true;
    }

    @Override
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        new DisablePushDialogListener(binder.context, MelvodexEngine.CallMethod.ASNC).requestToken(this.forumId, this.boolArg, new MelvodexCallbackEmitter(emitter));
    }
}
