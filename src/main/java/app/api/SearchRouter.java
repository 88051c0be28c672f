/*
 * Chooses how to get topics for one forum from its status. It can search directly, return an empty
 * list, or log in first and then decide again through SearchForumMapper.
 */
package app.api;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public final class SearchRouter implements Func1 {

    public final SearchState source;

    public SearchRouter(SearchState source) {
        this.source = source;
    }

    @Override
    public Object call(Object data) {
        Observable observable;
        ForumStatus status = (ForumStatus) data;
        // A null status, as ForumStatusCallback emits on failure, or a cancelled search yields an
        // empty list rather than an error.
        if (status != null && !source.cancelled) {
            if (status.isLogin()) {
                // A logged-in user who can't search gets an empty list, with no login attempt.
                if (status.isCanSearch()) {
                    observable = Observable.create(new TopicSearchAction(source, status), Emitter.BackpressureMode.BUFFER);
                } else {
                    observable = Observable.just(new ArrayList<Topic>());
                }
            } else if (status.isGuestSearch()) {
                // When not logged in, a forum that allows guest search is searched directly.
                observable = Observable.create(new TopicSearchAction(source, status), Emitter.BackpressureMode.BUFFER);
            } else {
                // launch login action and router search again
                observable = Observable.create(new LoginAction(source, status), Emitter.BackpressureMode.BUFFER)
                        .flatMap(new SearchForumMapper(this));
            }
        } else {
            observable = Observable.just(new ArrayList<Topic>());
        }
        return observable;
    }

}
