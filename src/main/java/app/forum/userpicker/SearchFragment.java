/*
 * Drives the forum search screen. With an empty keyword it lists recent searches plus a
 * clear-history row. With a keyword it looks up matching sytarias from the local DAO on an io
 * thread and appends them to the adapter on the main thread. The adapter keeps history keywords as
 * Strings and sytarias as other objects in one list, which these methods edit directly before
 * notifying. onActivityCreated must run first, because it sets searchActivity, forumStatus and
 * adapter.
 */
package app.forum.userpicker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.m_2;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytariaNavigator;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;

import java.util.ArrayList;

import app.follow2.OnItemClickListener;
import app.util.StringUtils;
import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchFragment extends BaseSearchFragment {

    public ForumSearchActivity searchActivity;
    public SytariaNavigator forumListHelper;
    public ForumStatus forumStatus;
    public SearchResultAdapter adapter;

    public static final int START_PAGE = 0;

    @Override
    public final void showLoading() {

    }

    @Override
    public final void showSearchResults(ArrayList data) {
        cancelRequests();
        // Leaving history mode makes keyword rows show the arrow icon, which opens the keyword,
        // instead of the delete icon.
        adapter.inClearHistoryMode = false;
        // The list is replaced only when m_2.L accepts data; otherwise the current items stay.
        if (m_2.L(data)) {
            adapter.items.clear();
            adapter.items.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void showFootLoading() {
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showSearchError(int position) {
        ArrayList<Object> data = adapter.items;

        // An out-of-range position or a sytaria row leaves the list untouched.
        if (data != null && data.size() > position && data.get(position) instanceof String) {
            data.remove(position);

            // A lone String left behind is dropped too; e.g. items ["a", "type_clear_history"]
            // with position 0 become ["type_clear_history"] and then [].
            if (data.size() == 1 && data.get(0) instanceof String) {
                data.clear();
            }
            adapter.notifyDataSetChanged();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showNoResults() {
        // Guards against a call before onActivityCreated built the adapter; only String rows are
        // dropped and sytaria results stay.
        if (adapter != null) {
            adapter.clearHistoryItems();
        }
    }

    @Override
    public final void search(String keyword, boolean newQuery) {
        this.keyword = keyword;

        if (StringUtils.isEmpty(this.keyword)) {
            showSearchHistory();
        } else {
            // A repeat of the last keyword starts no lookup: a new query only strips the history
            // rows, and if nothing remains the empty state is shown.
            if (this.keyword.equals(lastKeyword)) {
                if (newQuery) {
                    adapter.clearHistoryItems();
                }

                if (adapter.items.size() == 0) {
                    showSearchEmpty(this.keyword);
                    return;
                }

                return;
            }

            lastKeyword = this.keyword;
            this.newQuery = newQuery;
            // keepPaging is false here, so only newQuery picks the branch below: a new query
            // clears everything, and otherwise the leading String rows are kept.
            keepPaging = false;

            cancelRequests();

            recyclerView.setFootViewVisible(true);
            if (newQuery && !keepPaging) {
                adapter.items.clear();
                adapter.notifyDataSetChanged();
            } else if (!keepPaging) {
                // Keeps the run of String rows at the head and drops everything from the first
                // non-String on; e.g. ["a", "b", sytaria, "c"] becomes ["a", "b"].
                ArrayList<Object> data = adapter.items;
                if (data != null) {
                    ArrayList<Object> temp = new ArrayList<>();
                    for (final Object item : data) {
                        if (item instanceof String)
                            temp.add(item);
                        else
                            break;
                    }

                    data.clear();
                    data.addAll(temp);
                    adapter.notifyDataSetChanged();
                }
            }

            // Search Sytaria

            Observable.create(new SytariaFetcher(SearchFragment.this), Emitter.BackpressureMode.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SearchResultConsumer(SearchFragment.this));
        }

    }

    /**
     * Puts the activity's recent searches into the list, followed by the "type_clear_history"
     * marker that the adapter draws as the clear row, and turns on history mode. If m_2.L rejects
     * the recent list, the old items stay but history mode is still set.
     */
    public final void showSearchHistory() {

        cancelRequests();
        SearchResultAdapter searchAdapter = adapter;
        ArrayList<Object> recentSearches = searchActivity.getRecentSearches();
        searchAdapter.inClearHistoryMode = true;

        if (m_2.L(recentSearches)) {
            searchAdapter.items.clear();
            searchAdapter.items.addAll(recentSearches);
            searchAdapter.items.add("type_clear_history");
            searchAdapter.notifyDataSetChanged();
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = this.getActivity();

        // The host must be a ForumSearchActivity, or this cast throws ClassCastException.
        searchActivity = (ForumSearchActivity) activity;
        this.forumStatus = this.searchActivity.forumStatus;

        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(false);
        }

        // The manager only wraps the adapter; groups never have children, so the list acts flat.
        final RecyclerViewExpandableItemManager mgr = new RecyclerViewExpandableItemManager(null);
        this.forumListHelper = new SytariaNavigator(this.searchActivity, this.forumStatus);
        this.adapter = new SearchResultAdapter(this.searchActivity, this.searchActivity.forumStatus, new SytariaClickListener(), new ClearHistoryListener());
        this.recyclerView.setAdapter(mgr.createWrappedAdapter(this.adapter));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.searchActivity, 1, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addItemDecoration(new SearchItemDecoration());
        this.showSearchHistory();
    }

    /**
     * The adapter hands this one listener to sytaria rows, keyword arrow icons and the clear row,
     * so it branches on view type.
     */
    public final class SytariaClickListener implements OnItemClickListener {
        @Override
        public final void onItemClick(int position, View view) {
            // Dispatches on the row's view type: 2 opens the sytaria, 0 clears all history, and 1
            // restores the keyword into the search box.
            if (SearchFragment.this.adapter.getGroupItemViewType(position) == 2) {
                SearchFragment.this.forumListHelper.openSytaria((Sytaria) SearchFragment.this.adapter.items.get(position));

                MelvodexTracker tracker = MelvodexTracker.getInstance();
                tracker.logEventValue("Forum Search: Search Result Click", "Type", "Sytaria");

            } else if (SearchFragment.this.adapter.getGroupItemViewType(position) == 0) {
                // Clears the stored history in the activity, then drops the history rows shown
                // here.
                SearchFragment.this.searchActivity.clearHistory();
                SearchFragment.this.adapter.clearHistoryItems();
                SearchFragment.this.adapter.notifyDataSetChanged();
            } else if (SearchFragment.this.adapter.getGroupItemViewType(position) == 1) {
                SearchFragment.this.searchActivity.restoreKeyword((String) SearchFragment.this.adapter.items.get(position));
                ForumSearchActivity.searchSubmitted = true;
            }
        }
    }

    /**
     * Receives taps on the delete icon of a keyword row in history mode; showSearchHistory puts
     * history rows first, so the row position follows the recent-search order.
     */
    public final class ClearHistoryListener implements OnItemClickListener {
        @Override
        public final void onItemClick(int position, View view) {
            SearchFragment.this.searchActivity.removeHistoryItem(position);
        }
    }

    public static final class SearchItemDecoration extends RecyclerView.ItemDecoration {
        public SearchItemDecoration() {
        }
    }
}
