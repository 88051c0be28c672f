/*
 * Fetches the subscribed topics with a synchronous JSON engine call, emitting the raw response
 * through EmitResponseCallback. The paging parameters are sent only when the forum status reports
 * isSubscribeLoad; otherwise the map goes out empty.
 */
package app.social;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

import rx.Emitter;
import rx.functions.Action1;

public final class SubscribedTopicsAction implements Action1 {
    public final TopicListAction action;
    public final int page;
    public final int perPage;

    public SubscribedTopicsAction(TopicListAction action, int page) {
        this.action = action;
        this.page = page;
        // A fixed page size of 10, independent of TopicRepository.perPage.
        this.perPage = 10;
    }

    @Override
    public final void call(Object o) {
        MelvodexEngine engine = new MelvodexEngine(new EmitResponseCallback((Emitter)o),
                this.action.forumStatus, this.action.context, null);
        AbstractMap params = new LinkedHashMap();
        if (this.action.forumStatus.isSubscribeLoad()) {
            params.put("page", this.page);
            params.put("perPage", this.perPage);
        }

        engine.sendSync("get_subscribed_topic", params, MelvodexEngine.PluginType.JSON);
    }
}
