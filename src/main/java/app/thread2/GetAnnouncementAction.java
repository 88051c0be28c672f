/*
 * On subscription, sends a "get_announcement" request whose only argument is the key, through a
 * new MelvodexEngine bound to the owning ThreadEngine's forum status and context.
 * AnnouncementCallback then emits the reply once and completes the stream.
 */
package app.thread2;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class GetAnnouncementAction implements Action1 {
    public final ThreadEngine service;
    public final String key;

    public GetAnnouncementAction(ThreadEngine threadEngine, String string2) {
        this.service = threadEngine;
        this.key = string2;
    }

    @Override
    public final void call(Object object) {
        Emitter emitter = (Emitter) object;
        MelvodexEngine melvodexEngine = new MelvodexEngine(new AnnouncementCallback(emitter), this.service.forumStatus, this.service.context, null);
        ArrayList<Object> arrayList = new ArrayList<Object>();
        arrayList.add(this.key);
        melvodexEngine.sendAsyncList("get_announcement", arrayList);
    }
}
