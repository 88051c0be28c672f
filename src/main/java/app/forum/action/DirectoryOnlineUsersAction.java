/*
 * Rx emitter body. On subscription it sends a synchronous get_online_users request for the given
 * user IDs, on a new MelvodexEngine built from the parent handler's forum status and context.
 * DirectoryOnlineUsersCallback turns the reply into a result and completes the emitter.
 */
package app.forum.action;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class DirectoryOnlineUsersAction implements Action1 {
    public final OnlineUsersHandler parent;
    public final ArrayList userIds;

    public DirectoryOnlineUsersAction(OnlineUsersHandler onlineUsersHandler, ArrayList arrayList) {
        this.parent = onlineUsersHandler;
        this.userIds = arrayList;
    }

    @Override
    public final void call(Object obj) {
        // The argument is the Emitter handed over on subscription. Each call builds its own engine
        // and callback.
        Emitter emitter = (Emitter) obj;
        OnlineUsersHandler onlineUsersHandler = this.parent;
        new MelvodexEngine(new DirectoryOnlineUsersCallback(this, emitter), onlineUsersHandler.forumStatus, onlineUsersHandler.context, null).sendSyncList("get_online_users", this.userIds);
    }
}
