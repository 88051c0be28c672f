/*
 * Main-thread end of the sytaria lookup started in SearchFragment.search: it hides the footer
 * loader, appends the found items to the adapter, and shows the empty state when the list is still
 * empty.
 */
package app.forum.userpicker;

import java.util.ArrayList;

import rx.functions.Action1;

public final class SearchResultConsumer implements Action1 {
    public final SearchFragment fragment;

    public SearchResultConsumer(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object data) {
    int start_page = SearchFragment.START_PAGE;

    SearchFragment fragment = this.fragment;

    fragment.recyclerView.setFootViewVisible(false);
    SearchResultAdapter adapter = fragment.adapter;
    ArrayList<Object> items = (ArrayList<Object>)data;
    // A null result adds nothing, but the empty check below still runs.
    if (items != null) {
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
    } else {
        //  no result
        adapter.getClass();
    }

            if (this.fragment.adapter.items.size() == 0) {
        this.fragment.showSearchEmpty(this.fragment.keyword);
    }

}
}
