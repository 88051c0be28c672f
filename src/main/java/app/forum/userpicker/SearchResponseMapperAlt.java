/*
 * Same map step as SearchResponseMapper: casts the emitted value to a HashMap and returns
 * SearchDataSource.parseSearchResult for the owner.
 */
package app.forum.userpicker;

import java.util.HashMap;

import rx.functions.Func1;

public final class SearchResponseMapperAlt implements Func1 {
    public final SearchDataSource owner;

    public SearchResponseMapperAlt(SearchDataSource owner) {
        this.owner = owner;
    }

    @Override
    public final Object call(Object t) {
        HashMap response = (HashMap) t;
        return SearchDataSource.parseSearchResult(this.owner, response);
    }
}
