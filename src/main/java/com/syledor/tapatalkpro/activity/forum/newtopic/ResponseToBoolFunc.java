/*
 * Rx mapping step that applies a title-prefix response to EditTitlePrefixActivity and reports
 * whether the prefixes changed. A null response, or one without feed data, yields false and leaves
 * the activity untouched. Otherwise prefixRequired is set on the activity, and the result of
 * updatePrefixes becomes the output.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import com.melvodex.base.network.engine.EngineResponse;

import app.topic.feed.TopicFeedData;
import rx.functions.Func1;

public final class ResponseToBoolFunc implements Func1 {
    public final EditTitlePrefixActivity activity;

    public ResponseToBoolFunc(EditTitlePrefixActivity editTitlePrefixActivity) {
        this.activity = editTitlePrefixActivity;
    }

    @Override
    public final Object call(Object obj) {
        Boolean bool;
        EngineResponse engineResponse = (EngineResponse) obj;
        if (engineResponse == null) {
            bool = Boolean.FALSE;
        } else {
            TopicFeedData topicFeedData = (TopicFeedData) engineResponse.getResponse(true);
            if (topicFeedData != null) {
                // As in topic creation, the feed's isRefreshing field carries the prefix-required
                // flag.
                this.activity.prefixRequired = topicFeedData.isRefreshing;
                bool = this.activity.updatePrefixes(topicFeedData.getItems());
            } else {
                bool = Boolean.FALSE;
            }
        }
        return bool;
    }
}
