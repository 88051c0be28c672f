/*
 * On subscription, fetches topic info for a set of topic ids from one URL built from the forum id
 * and the joined ids. It leaves the reply to TopicPreviewCallback, which annotates topicList and
 * emits a result built from result.
 */
package app.social;

import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.ApiUrls;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Emitter;
import rx.functions.Action1;

public final class TopicPreviewLoader implements Action1 {

    public final TopicRepository session;
    /**
     * Ids joined into the request URL; topicList holds the Topic objects that the reply is
     * attached to.
     */
    public final ArrayList topics;
    public final List topicList;
    public final TopicListAction.TopicListResult result;

    public TopicPreviewLoader(
            TopicRepository session,
            ArrayList topics,
            List topicList,
            TopicListAction.TopicListResult result
    ) {
        this.session = session;
        this.topics = topics;
        this.topicList = topicList;
        this.result = result;
    }

    @Override
    public final void call(Object observerCallbackObject) {
        Emitter emitter = (Emitter) observerCallbackObject;
        TopicRepository session = this.session;
        OkTkAjaxAction ajaxAction = new OkTkAjaxAction(session.context);
        // The forum id must be an integer string, or Integer.valueOf throws NumberFormatException
        // before any request is made.
        int id = Integer.valueOf(session.forumStatus.getForumId());
        String topicIdsUrlFormat = StringUtils.join(topics);
        String requestUrl = ApiUrls.buildTopicInfoUrl(session.context, id, topicIdsUrlFormat);
        ajaxAction.execute(requestUrl, new TopicPreviewCallback(this, emitter));
    }
}
