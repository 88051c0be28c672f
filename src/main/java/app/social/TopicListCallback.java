/*
 * Converts an engine reply for a topic list into one TopicListResult. The result is emitted and
 * then completed whether the request succeeded or not, so failures arrive as values rather than
 * through onError.
 */
package app.social;

import app.topic.feed.TopicFeedData;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import rx.Emitter;

public final class TopicListCallback extends AbstractEngineCallback<Object> {

    public final TopicIdLoader source;
    public final Emitter emitter;

    public TopicListCallback(TopicIdLoader source, Emitter emitter) {
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public final void onResult(EngineResponse<Object> response) {
        TopicListAction.TopicListResult result = new TopicListAction.TopicListResult();
        if (response.isSuccess()) {
            result.success = true;
            TopicFeedData data = new androidx.lifecycle.TopicListConverter(source.repository.forumStatus)
                    .toTopicFeedData(response.getResponse(true));
            // searchId is compared with equals, so case matters, and a null searchId takes the
            // plain path.
            if (source.searchId != null && source.searchId.equals("ANN")) {
                // announcement topics are flagged before being returned
                ArrayList<Topic> topicList = new ArrayList<>();
                // When this check fails, result.topics is an empty list rather than null.
                if (androidx.room.m_2.L(data.topics)) {
                    for (Topic topic: data.topics) {
                        topic.setAnn(true);
                        topicList.add(topic);
                    }
                }
                result.topics = topicList;
            } else {
                result.topics = data.topics;
            }
            // totalCount takes the page number and searchId takes the query from the converted
            // feed.
            result.totalCount = data.pageNumber;
            result.searchId = data.query;
        } else {
            result.success = false;
            // On failure, count carries the result reason and errorMessage carries the engine's
            // message.
            result.count = response.getResultReason();
            result.errorMessage = response.getErrorMessage();
        }

        this.emitter.onNext(result);
        this.emitter.onCompleted();
    }
}
