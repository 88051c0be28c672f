/*
 * Third step of the per-forum search. It takes the found topics and loads them through
 * TopicListLoader, using a TopicPreviewLoader and the forum id, unless the search was cancelled.
 */
package app.api;

import app.topics.TopicListLoader;
import app.topics.TopicPreviewLoader;

import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public final class SearchCacheMapper implements Func1 {

    public final SearchState source;

    public SearchCacheMapper(SearchState source) {
        this.source = source;
    }

    @Override
    public Object call(Object data) {
        ArrayList<Topic> topics = (ArrayList<Topic>) data;
        // Once cancelled, the topics pass through unchanged via Observable.just instead of being
        // loaded further.
        return source.cancelled ? Observable.just(topics)
                : Observable.create(new TopicListLoader(new TopicPreviewLoader(source.context), topics, String.valueOf(source.forum.getId())), Emitter.BackpressureMode.BUFFER);
    }

}
