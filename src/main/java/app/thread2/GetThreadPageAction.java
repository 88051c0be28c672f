/*
 * On subscription, requests one page of a thread with a JSON "get_thread" call and delivers the
 * reply through EngineEmitterCallback as a single item.
 */
package app.thread2;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.LinkedHashMap;

import rx.Emitter;
import rx.functions.Action1;

public final class GetThreadPageAction implements Action1 {
    public final ThreadEngine service;
    public final String threadId;
    public final int page;

    public GetThreadPageAction(ThreadEngine threadEngine, String string2, int n10) {
        this.service = threadEngine;
        this.threadId = string2;
        this.page = n10;
    }

    @Override
    public final void call(Object object) {
        Emitter emitter = (Emitter) object;
        MelvodexEngine melvodexEngine = new MelvodexEngine(new EngineEmitterCallback(emitter), this.service.forumStatus, this.service.context, null);
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("topicId", this.threadId);
        // The stored value is divided by the page size of 10 and shifted to be 1-based: 0 to 9
        // give page 1, and 25 gives page 3.
        params.put("page", this.page / 10 + 1);
        params.put("perPage", 10);
        // returnHtml is added only for forums that support BBCode; otherwise the key is absent.
        if (this.service.forumStatus.isSupportBBCode()) {
            params.put("returnHtml", true);
        }
        melvodexEngine.sendAsync("get_thread", params, MelvodexEngine.PluginType.JSON);
    }
}
