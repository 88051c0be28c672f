/*
 * Serves as the body of an Observable. It sends ignore_user with the user id followed by the
 * ignore type boxed as an Integer, in that order. IgnoreUserResponse converts the reply into a
 * SimpleResult on the same emitter.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class IgnoreUserAction implements Action1 {
    public final ForumRequest forum;
    public final String userId;
    public final int ignoreType;

    public IgnoreUserAction(ForumRequest forumRequest, String userId, int ignoreType) {
        this.forum = forumRequest;
        this.userId = userId;
        this.ignoreType = ignoreType;
    }

    @Override
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        MelvodexEngine melvodexEngine = new MelvodexEngine(new IgnoreUserResponse(emitter), this.forum.forumStatus, this.forum.context, null);
        ArrayList params = new ArrayList();
        params.add(this.userId);
        params.add(Integer.valueOf(this.ignoreType));
        melvodexEngine.sendSyncList("ignore_user", params);
    }
}
