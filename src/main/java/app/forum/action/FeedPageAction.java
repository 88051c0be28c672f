/*
 * Rx action that fetches one page of a forum feed. When called, it GETs the URL built from the
 * forum id, page size and timestamp, and hands the reply, together with the emitter, to an
 * EmitterResultCallback.
 */
package app.forum.action;

import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.ApiUrls;

import rx.Emitter;
import rx.functions.Action1;

public final class FeedPageAction implements Action1 {
    public final FeedBuilder parser;
    public final int forumId;
    public final int pageSize;
    public final long timestamp;

    public FeedPageAction(FeedBuilder feedBuilder, int forumId, int pageSize, long timestamp) {
        this.parser = feedBuilder;
        this.forumId = forumId;
        this.pageSize = pageSize;
        this.timestamp = timestamp;
    }

    @Override
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        FeedBuilder feedBuilder = this.parser;
        new OkTkAjaxAction(feedBuilder.context).get(ApiUrls.buildForumFeedUrl(feedBuilder.context, this.forumId, this.pageSize, this.timestamp), new EmitterResultCallback(this, emitter));
    }
}
