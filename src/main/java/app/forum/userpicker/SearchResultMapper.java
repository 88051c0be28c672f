/*
 * Rx map step that passes each raw response map, with the data source it was built with, to
 * SearchDataSource.parseSearchResult and returns whatever that produces.
 */
package app.forum.userpicker;

import java.util.HashMap;

import rx.functions.Func1;

public final class SearchResultMapper implements Func1 {
    public final SearchDataSource dataSource;

    public SearchResultMapper(SearchDataSource searchDataSource) {
        this.dataSource = searchDataSource;
    }

    @Override
    public final Object call(Object value) {
        return SearchDataSource.parseSearchResult(this.dataSource, (HashMap) value);
    }
}
