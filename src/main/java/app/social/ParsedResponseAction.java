/*
 * Converts one engine response into a topic-list result, emits it and completes. A successful
 * response goes through TopicListConverter, using the owning action's forum status. A failed one
 * copies the engine's reason and error message into the result.
 */
package app.social;

import androidx.lifecycle.TopicListConverter;

import com.melvodex.base.network.engine.EngineResponse;

import app.topic.feed.TopicFeedData;

import rx.Emitter;
import rx.functions.Action1;

public final class ParsedResponseAction implements Action1<Emitter<TopicListAction.TopicListResult>> {
    public final ParseResponseFunc owner;
    public final EngineResponse response;

    public ParsedResponseAction(ParseResponseFunc owner, EngineResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void call(Emitter emitter) {
        Emitter emitter1 = emitter;
        TopicListAction.TopicListResult result = new TopicListAction.TopicListResult();
        EngineResponse response = this.response;
        if (response.isSuccess()) {
            // On success, the flag fields inherited from RequestParams are set rather than
            // success. totalCount takes the converter's pageNumber, and searchId takes its query.
            result.flag = true;
            TopicFeedData feedData = (new TopicListConverter(this.owner.action.forumStatus)).toTopicFeedData(response.getResponse());
            result.topics   = feedData.topics;
            result.totalCount = feedData.pageNumber;
            result.searchId   = feedData.query;
        } else {
            result.flag = false;
            // On failure, count holds the engine's result reason and name holds its error message.
            result.count   = response.getResultReason();
            result.name = response.getErrorMessage();
        }

        // Exactly one result is emitted per response before completing, so downstream sees a
        // single item.
        emitter1.onNext(result);
        emitter1.onCompleted();
    }
}
