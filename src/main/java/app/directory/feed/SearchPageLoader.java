/*
 * Maps each tick of the fragment's two-tick timer to a search request for the keyword it was built
 * with. Tick 0 asks for the first page through SearchTask, and ResponseMapper maps the response
 * into a result group. Tick 1 runs SearchEmitter on its own session and passes it to
 * SearchPageMapper on the io scheduler.
 */
package app.directory.feed;

import app.api.SearchEmitter;
import app.api.SearchPageMapper;
import app.api.SearchSession;
import app.api.SearchTask;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class SearchPageLoader implements Func1 {

    public final DiscussionSearchFragment fragment;
    public final String                   keyword;

    public SearchPageLoader(DiscussionSearchFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public Object call(Object compositeObject) {
        // Each call replaces the fragment's loader, and the session stored here is the one a later
        // search cancels.
        fragment.loader = new SearchSession(fragment.activity);
        Observable feedSearchResponse;
        // First tick searches the first page, the second one starts a new search session
        if (((Long) compositeObject) == 0) {
            feedSearchResponse = Observable.create(new SearchTask(fragment.loader, keyword, 0, 0L), Emitter.BackpressureMode.BUFFER).map(new ResponseMapper(this));
        } else {
            SearchSession session = new SearchSession(fragment.activity);
            if (session.searchState != null)
                session.searchState.cancelled = true;
            feedSearchResponse = Observable.create(new SearchEmitter(session), Emitter.BackpressureMode.BUFFER)
                    .observeOn(Schedulers.io()).flatMap(new SearchPageMapper(session, keyword));
        }
        return feedSearchResponse;
    }

}
