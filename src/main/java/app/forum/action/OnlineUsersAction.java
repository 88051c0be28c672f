/*
 * Rx emitter body. On subscription it sends a synchronous get_online_users request for userIds, on
 * a new MelvodexEngine built from the parent handler's forum status and context.
 * OnlineUsersResponseEmitter is the callback that emits the converted result.
 */
package app.forum.action;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class OnlineUsersAction implements Action1 {
    public final OnlineUsersHandler parent;
    public final ArrayList userIds;

    public OnlineUsersAction(OnlineUsersHandler parent, ArrayList userIds2) {
        this.parent = parent;
        this.userIds = userIds2;
    }

    @Override
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        OnlineUsersHandler onlineUsersHandler = this.parent;
        new MelvodexEngine(new OnlineUsersResponseEmitter(this, emitter), onlineUsersHandler.forumStatus, onlineUsersHandler.context, null).sendSyncList("get_online_users", this.userIds);
    }
}
