/*
 * Converts an engine reply for a topic page into one TopicListResult and always emits it before
 * completing. It works like TopicListCallback but has no announcement handling, and on failure it
 * also copies the result URL into name.
 */
package app.social;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import app.topic.feed.TopicFeedData;

import rx.Emitter;

public final class TopicPageCallback extends AbstractEngineCallback<Object> {

    public final TopicPageLoader source;
    public final Emitter emitter;

    public TopicPageCallback(TopicPageLoader source, Emitter emitter) {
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
            result.topics = data.topics;
            // totalCount holds the page number and searchId holds the query of the converted feed.
            result.totalCount = data.pageNumber;
            result.searchId = data.query;
        } else {
            result.success = false;
            result.count = response.getResultReason();
            result.errorMessage = response.getErrorMessage();
            // name is filled only on failure, from the reply's result URL.
            result.name = response.getResultUrl();
        }

        this.emitter.onNext(result);
        this.emitter.onCompleted();
    }
}
