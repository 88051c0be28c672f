/*
 * Base for forum search result tabs. On activity creation it restores the thread, forum and
 * search-type scope, then loads the ForumStatus of the host ForumSearchActivity. When the status
 * arrives it installs the list, adapter, loading listener and data source, then calls
 * onSearchReady. search and startLoad choose between a fresh first page and continuing, skip the
 * call while a load is running, and hand off to loadNormalPage or loadAdvancedPage. Subclasses
 * build requests with buildRequest, which runs the data source off the main thread and records the
 * next cursor from each page.
 */
package app.forum.userpicker;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.TopicPage;
import app.util.ForumRegistry;
import app.util.StringUtils;

import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.syledor.tapatalkpro.util.AdvancesearchContrast;
import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.util.TkRxException;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class SearchResultFragment extends BaseSearchFragment implements TopicCardActionListener {
    /**
     * 1-based page number, reset to 1 on refresh and when the forum status arrives.
     */
    public int page;
    public ForumStatus forumStatus;
    public boolean isAdvancedSearch;
    /**
     * Cursor for the next request, taken from each TopicPage's title and cleared before a request
     * unless keepPaging is set.
     */
    public String nextCursor;
    public SearchDataSource dataSource;
    /**
     * Set by startLoad to stop overlapping loads; in this class it is cleared only when the forum
     * status arrives.
     */
    public boolean loading;
    public ForumSearchActivity searchActivity;
    public String threadId;
    public String sytariaId;
    public int searchType;

    /**
     * 创建Adapter
     */
    public abstract RecyclerView.Adapter createAdapter();

    public abstract void onSearchReady();

    public abstract void loadNormalPage();

    public abstract void loadAdvancedPage(int searchType);

    @Override
    public final void search(String query, boolean newQuery) {
        keyword = query;
        this.newQuery = newQuery;
        // Each search resets keepPaging and the list's no-more flag so the new query can page
        // again.
        keepPaging = false;
        recyclerView.setNoMore(false);
        // An empty keyword or a changed keyword restarts at page 1, and only a repeat of
        // lastKeyword keeps the current page. For example, with lastKeyword "abc", searching "abc"
        // calls startLoad(false).
        if (StringUtils.isEmpty(keyword)) {
            startLoad(true);
        } else if (keyword.equals(lastKeyword)) {
            startLoad(false);
        } else {
            startLoad(true);
        }
    }

    public final Observable<TopicPage> applySearchPipeline(Observable<TopicPage> source) {
        // The lifecycle binding is applied first, so the request is unsubscribed when the
        // activity's lifecycle ends.
        return source.compose(searchActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object o) {
                        TopicPage page = (TopicPage) o;
                        // Each emitted page hides the footer spinner and stores its title as the
                        // cursor for the next request.
                        recyclerView.setFootViewVisible(false);
                        nextCursor = page.title;
                    }
                })
                .filter(new ResultNotNullFilter());
    }

    public final void startLoad(boolean refresh) {
        // A call made while a load is running is dropped, including a refresh.
        if (loading) return;
        if (refresh) page = 1;
        loading = true;
        // isAdvancedSearch comes from the forum status, so the forum decides which loader runs.
        if (isAdvancedSearch) {
            loadAdvancedPage(searchType);
        } else {
            loadNormalPage();
        }
    }

    public final Observable<TopicPage> buildRequest(final AdvancesearchContrast advancesearchContrast) {
        advancesearchContrast.THREADID = threadId;
        advancesearchContrast.FORUMID = sytariaId;
        advancesearchContrast.KEYWORD = keyword;
        // Without keepPaging a null cursor is sent with the request.
        if (!keepPaging) nextCursor = null;
        // BUFFER holds emitted items until the subscriber requests them; SearchResultMapper
        // converts the raw result before the shared pipeline runs.
        return applySearchPipeline(Observable.create(
                new SearchRequestAction(dataSource, page, advancesearchContrast, nextCursor),
                Emitter.BackpressureMode.BUFFER).map(new SearchResultMapper(dataSource)));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The search scope is restored first so loads after a recreate keep the same thread,
        // sytaria and type.
        if (savedInstanceState != null) {
            searchType = savedInstanceState.getInt("search_fragment_type");
            sytariaId = savedInstanceState.getString("sytaria_id");
            threadId = savedInstanceState.getString("thread_id");
        }
        // The host must be a ForumSearchActivity, because the cast requires it.
        searchActivity = (ForumSearchActivity) getActivity();
        ForumRegistry.ForumRouter.instance
                .fetchForumStatus(searchActivity, searchActivity.forumId)
                .compose(searchActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (searchActivity != null) {
                            // The error is treated as a TkRxException; its message is shown in a
                            // toast and the search screen is closed.
                            Toast.makeText(searchActivity, ((TkRxException) e).getMsg(),
                                    Toast.LENGTH_SHORT).show();
                            searchActivity.finish();
                        }
                    }

                    @Override
                    public void onNext(Object data) {
                        ForumStatus useForum = (ForumStatus) data;
                        // A null status closes the screen and skips the setup, so onSearchReady is
                        // not called.
                        if (useForum == null) {
                            searchActivity.finish();
                            return;
                        }
                        forumStatus = useForum;
                        isAdvancedSearch = useForum.isAdvancedSearch();
                        // Setup clears loading and sets page to 1 so the first search starts
                        // fresh; pull-to-refresh is turned off.
                        loading = false;
                        if (swipeRefresh != null) {
                            swipeRefresh.setEnabled(false);
                        }
                        page = 1;
                        initialized = true;
                        CustomizeLinearLayoutManager linearLayoutManager = new CustomizeLinearLayoutManager();
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(createAdapter());
                        recyclerView.setLoadingListener(new RecyclerListenerAdapter(SearchResultFragment.this));
                        recyclerView.addItemDecoration(new EmptyItemDecoration());
                        // buildRequest reads dataSource, so requests depend on this line having
                        // run; onSearchReady is called right after it.
                        dataSource = new SearchDataSource(searchActivity, forumStatus);
                        onSearchReady();
                    }
                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match those read in onActivityCreated; renaming one side loses that field
        // after the fragment is recreated.
        outState.putString("sytaria_id", sytariaId);
        outState.putString("thread_id", threadId);
        outState.putInt("search_fragment_type", searchType);
    }

    @Override
    public final void onSearchStart() {}

    /**
     * Removes null pages from the pipeline; the returned Boolean is the filter's keep-or-drop
     * result.
     */
    public static final class ResultNotNullFilter implements Func1 {
        @Override
        public Object call(Object o) {
            TopicPage page = (TopicPage) o;
            return page != null;
        }
    }
}
