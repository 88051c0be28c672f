/*
 * On subscription, asks for the unread view of a thread with a JSON "get_thread_by_unread" call
 * and a page size of 10. UnreadEngineEmitterCallback delivers the reply to the subscriber as one
 * item, followed by completion.
 */
package app.thread2;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.LinkedHashMap;

import rx.Emitter;
import rx.functions.Action1;

public final class GetUnreadThreadAction implements Action1 {
    public final ThreadEngine service;
    public final String threadId;
    public final int perPage;

    public GetUnreadThreadAction(ThreadEngine threadEngine, String string2) {
        this.service = threadEngine;
        this.threadId = string2;
        // The page size is fixed at 10, the same size GetThreadPageAction sends.
        this.perPage = 10;
    }

    @Override
    public final void call(Object object) {
        Emitter emitter = (Emitter) object;
        UnreadEngineEmitterCallback unreadEngineEmitterCallback = new UnreadEngineEmitterCallback(emitter);
        MelvodexEngine melvodexEngine = new MelvodexEngine(unreadEngineEmitterCallback, this.service.forumStatus, this.service.context, null);
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<String, Object>();
        linkedHashMap.put("topicId", this.threadId);
        linkedHashMap.put("perPage", this.perPage);
        // For forums without BBCode support the returnHtml key is left out rather than sent as
        // false.
        if (this.service.forumStatus.isSupportBBCode()) {
            linkedHashMap.put("returnHtml", true);
        }
        melvodexEngine.sendAsync("get_thread_by_unread", linkedHashMap, MelvodexEngine.PluginType.JSON);
    }
}
