/*
 * Rx map step that casts each emitted value to a HashMap and turns it into search results through
 * SearchDataSource.parseSearchResult for its owner.
 */
package app.forum.userpicker;

import java.util.HashMap;

import rx.functions.Func1;

public final class SearchResponseMapper implements Func1 {
    public final SearchDataSource owner;

    public SearchResponseMapper(SearchDataSource owner) {
        this.owner = owner;
    }

    @Override
    public final Object call(Object t) {
        HashMap response = (HashMap) t;
        return SearchDataSource.parseSearchResult(this.owner, response);
    }
}
