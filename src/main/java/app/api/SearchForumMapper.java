/*
 * Runs after LoginAction: if the status it received permits searching, it starts a
 * TopicSearchAction; otherwise it yields an empty topic list.
 */
package app.api;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public final class SearchForumMapper implements Func1 {

    public final SearchRouter router;

    public SearchForumMapper(SearchRouter router) {
        this.router = router;
    }

    @Override
    public Object call(Object data) {
        ForumStatus status = (ForumStatus) data;
        // After a failed login this is LoginAction's original status, so its isCanSearch decides.
        return status.isCanSearch() ? Observable.create(new TopicSearchAction(router.source, status), Emitter.BackpressureMode.BUFFER) : Observable.just(new ArrayList<Topic>());
    }

}
