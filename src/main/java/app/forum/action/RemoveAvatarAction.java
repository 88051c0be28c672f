/*
 * Rx emitter body. On subscription it sends remove_avatar for the forum's current user, through a
 * new engine built from the session's application context and the forum status.
 * EmitterResponseCallback forwards the reply as onNext and does not complete the stream.
 */
package app.forum.action;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class RemoveAvatarAction implements Action1 {
    public final SessionContext holder;
    public final ForumStatus status;

    public RemoveAvatarAction(SessionContext sessionContext, ForumStatus forumStatus) {
        this.holder = sessionContext;
        this.status = forumStatus;
    }

    @Override
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        EmitterResponseCallback emitterResponseCallback = new EmitterResponseCallback(emitter);
        SessionContext sessionContext = this.holder;
        Context context = sessionContext.context;
        ForumStatus forumStatus = this.status;
        MelvodexEngine melvodexEngine = new MelvodexEngine(emitterResponseCallback, forumStatus, context, null);
        ArrayList arrayList2 = new ArrayList();
        // The only parameter is the user ID, which is read from forumStatus when the emitter is
        // subscribed, not when the action is built.
        arrayList2.add(forumStatus.getUserId());
        melvodexEngine.sendAsyncList("remove_avatar", arrayList2);
    }
}
