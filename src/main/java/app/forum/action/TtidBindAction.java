/*
 * Second step of the bind chain. When called, it sends a synchronous "user_bind_ttid" request for
 * the forum. The parameters are the ttid and an encoded string of the forum id, auid and email.
 * UserBindResponseHandler then settles the emitter.
 */
package app.forum.action;

import account.session.UserPrefs;
import cache.CacheDirectories;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.base.util.TkRxException;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class TtidBindAction implements Action1 {
    public final ForumStatus status;
    public final TtidBinder owner;
    public final String ttid;

    public TtidBindAction(TtidBinder ttidBinder, ForumStatus forumStatus, String ttid) {
        this.owner = ttidBinder;
        this.status = forumStatus;
        this.ttid = ttid;
    }

    @Override
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        // Without a context or a forum status the stream fails at once and no request is sent.
        if (this.owner.context == null || this.status == null) {
            emitter.onError(new TkRxException("Context or Fs is empty!"));
            return;
        }
        ArrayList _forums = new ArrayList();
        _forums.add(this.ttid);
        UserPrefs prefs = UserPrefs.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append(this.status.getId());
        sb.append("|");
        sb.append(prefs.getAuid());
        sb.append("|");
        sb.append(prefs.getEmail());
        // The three values are joined with "|" before encoding; forum 42 gives "42|auid|email",
        // with the user's actual auid and email in place.
        _forums.add(CacheDirectories.encode(sb.toString()));
        new MelvodexEngine(new UserBindResponseHandler(this, emitter), this.status, this.owner.context, null).sendSyncList("user_bind_ttid", _forums);
    }

}
