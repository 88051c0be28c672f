/*
 * For each forum, creates a fresh SearchState and builds the search chain for it. The chain loads
 * the status, routes to a search or a login, loads the topics further and caps them to a
 * three-topic preview group.
 */
package app.api;

import com.melvodex.base.model.MelvodexForum;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public final class SearchPageMapper implements Func1 {

    public final SearchSession source;
    public final String keyword;

    public SearchPageMapper(SearchSession source, String keyword) {
        this.source = source;
        this.keyword = keyword;
    }

    @Override
    public Object call(Object data) {
        SearchState state = new SearchState(source.context, (MelvodexForum) data, keyword);
        // Each call replaces the session's searchState, so the session refers to the most recently
        // mapped forum.
        source.searchState = state;

        return Observable.create(new SearchForumAction(state), Emitter.BackpressureMode.BUFFER)
                .flatMap(new SearchRouter(state))
                .flatMap(new SearchCacheMapper(state))
                .map(new PreviewLimitMapper(state));
    }

}
