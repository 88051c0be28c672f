/*
 * Requests the given topic ids with a "get_topic" engine call. The values are passed by position:
 * ids, first index, last index and an optional search id. The result goes to TopicListCallback.
 */
package app.social;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

import rx.Emitter;
import rx.functions.Action1;

public final class TopicIdLoader implements Action1 {
    public final TopicRepository repository;
    public final String searchId;
    public final String topicIds;
    public final int page;

    public TopicIdLoader(int page, TopicRepository repository, String searchId, String topicIds) {
        this.repository = repository;
        this.searchId = searchId;
        this.topicIds = topicIds;
        this.page = page;
    }

    @Override
    public final void call(Object o) {
        MelvodexEngine engine = new MelvodexEngine(new TopicListCallback(this,(Emitter)o), this.repository.forumStatus, this.repository.context, null);
        ArrayList params= new ArrayList();
        params.add(topicIds);
        params.add(page);
        // page is used as the first index, and the last index covers one page. Example: page 20
        // with perPage 10 requests 20 to 29.
        params.add(page + this.repository.perPage - 1);
        if (!StringUtils.isEmpty(searchId)) {
            params.add(searchId);
        }
        engine.call( "get_topic", params);
    }
}
