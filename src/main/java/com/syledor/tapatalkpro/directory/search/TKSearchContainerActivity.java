/*
 * Runs a tabbed search screen: an explore tab always, and a discussions tab unless it was opened
 * from add-more or with search type 1. Typed text passes through the 400 ms debounce in
 * observeQueryInput into performSearch. performSearch hands the keyword to every fragment and,
 * unless the query was submitted, starts a background search whose results go to
 * SearchContainerSubscriber. applyQuery sets text from code and keeps currentQuery in step so the
 * text watcher does not repeat the search, while fromSubmit tells performSearch whether a submit
 * or a keystroke drove it. An empty box shows up to five recent history entries, which
 * saveSearchHistory keeps in the cache.
 */
package com.syledor.tapatalkpro.directory.search;

import app.forum.action.SearchOnSubscribe;
import app.forum.action.SearchRequest;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.room.UiUtils;
import androidx.viewpager.widget.ViewPager;

import app.analytics.Analytics;

import app.rx.TextChanges;

import app.cache.CacheManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.syledor.tapatalkpro.view.TtfTypeEditText;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.volvocarsclub.R;
import com.trello.rxlifecycle.android.ActivityEvent;

import compat.ColorCompat;

import app.directory.feed.DiscussionSearchFragment;
import app.directory.feed.ExploreSearchFragment;
import app.directory.feed.SearchContainerSubscriber;
import app.directory.feed.SearchPagerAdapter;
import app.directory.feed.SearchResultsFragment;

import handler.DelayedHandler;
import handler.LockedNode;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import app.base2.BaseActivity;
import app.follow2.ThemeUtil;
import app.util.AppUtil;
import app.util.KeyboardUtils;
import app.util.StringUtils;
import app.util.ThemeDrawables;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TKSearchContainerActivity extends BaseActivity implements View.OnClickListener {

    public static final int INITIAL_INDEX;
    public AppBarLayout appBarLayout;
    public TtfTypeEditText searchEditText;
    public View clearButton;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Debounced text watcher built by observeQueryInput; applyQuery unsubscribes it and builds it
     * again around text it sets from code.
     */
    public Subscription querySubscription;
    /**
     * Background search started by performSearch; the Enter/search key handler cancels it when it
     * is still running.
     */
    public Subscription searchSubscription;
    public boolean schemeLinkFlag, isForumFeedTrend;
    public int searchType = -1;
    public String keyword = "";
    public boolean isFromAddMore;
    public String addMoreType;
    /**
     * Last query searched; onNext ignores text equal to it, so setting it in applyQuery stops a
     * second search for the same text.
     */
    public String currentQuery = "";
    /**
     * True when the current query came from a submit; performSearch then only hides the keyboard
     * instead of starting a background search.
     */
    public boolean fromSubmit;
    /**
     * SearchResultsFragment instances in tab order: explore at 0, and discussions at 1 when
     * present.
     */
    public ArrayList fragments;
    /**
     * History ordered oldest first and loaded from the cache in onCreate; newer entries are
     * appended at the end.
     */
    public ArrayList<String> searchHistory;

    public final void clearSearchResults() {
        if (UiUtils.isCollectionNotEmpty(fragments)) {
            SearchResultsFragment fragment;
            for (Object object : fragments) {
                fragment = (SearchResultsFragment) object;
                fragment.clearHeader();
            }
        }
    }

    /**
     * Moves the box text to the end of the history and writes the whole list to the cache under a
     * fixed key; empty text is never saved.
     */
    public final void saveSearchHistory() {
        if (StringUtils.isEmpty(searchEditText.getText().toString())){
            return;
        }
        // Creates the list on the first save when none was loaded.
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }
        // Removing before adding keeps each query once: saving "b" on [a, b, c] gives [a, c, b].
        searchHistory.remove(searchEditText.getText().toString());
        searchHistory.add(searchEditText.getText().toString());
        CacheManager.getInstance(TKSearchContainerActivity.this).saveList("tk_search_history_v1", searchHistory, -1);
    }

    static {
        INITIAL_INDEX = 0;
    }

    /**
     * Every fragment gets the keyword, even an empty one. An empty keyword shows history. A typed
     * keyword starts a SearchOnSubscribe request on the io scheduler, delivered on the main thread
     * and bound to the lifecycle. A submitted keyword only hides the keyboard.
     */
    public final void performSearch(String keyword) {
        this.keyword = keyword;
        SearchResultsFragment fragment;
        for (Object object: fragments) {
            fragment = (SearchResultsFragment) object;
            fragment.search(keyword);
        }
        if (StringUtils.isEmpty(keyword)){
            showSearchHistory();
        } else {
            if (!fromSubmit) {
                SearchRequest searchRequest = new SearchRequest(this);
                // Kept so the Enter/search key handler can cancel it; BUFFER holds every emission
                // until the subscriber takes it.
                searchSubscription = Observable
                        .create(new SearchOnSubscribe(searchRequest, keyword), Emitter.BackpressureMode.BUFFER)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SearchContainerSubscriber(this));
            } else {
                KeyboardUtils.hideKeyboard(this, searchEditText);
            }
        }
    }

    /**
     * Clones and reverses the history so the newest entry comes first, then keeps at most five:
     * [a..g] becomes [g, f, e, d, c]. Headers are filled only while the box is empty.
     */
    public final void showSearchHistory() {
        if (UiUtils.isCollectionNotEmpty(searchHistory)) {
            ArrayList<String> tempList = (ArrayList<String>) searchHistory.clone();
            Collections.reverse(tempList);
            if (tempList.size() > 5) {
                tempList = new ArrayList<String>(tempList.subList(0, 5));
            }
            if (UiUtils.isCollectionEmpty(tempList)){
                return;
            }
            if (searchEditText.getText().toString().equals("")) {
                SearchResultsFragment fragment;
                for (Object object: fragments) {
                    fragment = (SearchResultsFragment) object;
                    fragment.setHeaderKeywords(tempList);
                }
            }
        }
    }

    /**
     * @param query text to put into the search box
     * @param show true when the query was submitted: hides the keyboard and saves the query to the history
     */
    public final void applyQuery(String query, boolean show) {

        // A submitted query shows the clear button and hides the keyboard.
        if (show) {
            if (clearButton.getVisibility() != View.VISIBLE) {
                clearButton.setVisibility(View.VISIBLE);
            }
            KeyboardUtils.hideKeyboard(this, searchEditText);
        }

        // If the box already holds this text, only the headers are cleared and no search runs.
        if (searchEditText.getText().toString().equals(query)) {
            clearSearchResults();
        } else {
            if (StringUtils.isEmpty(searchEditText.getText().toString())) {
                clearSearchResults();
            }
            fromSubmit = show;
            // The watcher is stopped before setText so the text set from code never reaches
            // onNext.
            try {
                if (querySubscription != null) {
                    querySubscription.unsubscribe();
                }
            } catch (Exception e) {
                // ignore
            }
            this.searchEditText.setText(query);
            // Moves the cursor to the end of the new text.
            this.searchEditText.setSelection(searchEditText.getText().toString().length());

            // Set before performSearch, so any later watcher emission of the same text is skipped.
            currentQuery = query;

            performSearch(currentQuery);
            // The unsubscribed Subscription stays non-null, so the watcher is built again whenever
            // one had existed before.
            if (querySubscription != null){
                observeQueryInput();
            }
        }

        // save input
        if (show){
            saveSearchHistory();
        }
    }

    @Override
    public final void onBackPressed() {
        // hide key board;
        boolean isSoftInputUnspecified = getWindow().getAttributes().softInputMode == 0;
        // Soft input mode 0 has no state or adjust flags set; only then are the keyboard hidden
        // and focus dropped before the default back handling.
        if (isSoftInputUnspecified){
            KeyboardUtils.hideKeyboard(TKSearchContainerActivity.this, searchEditText);
            searchEditText.clearFocus();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {

            case android.R.id.home:
                finish();
                break;

            // Resets any top margin on the app bar, then empties the box. If a query was active,
            // the watcher sees the empty text after its debounce, hides this button and shows
            // history through performSearch.
            case R.id.clear:
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) appBarLayout.getLayoutParams();

                if (params.topMargin != 0) {
                    params.topMargin = 0;
                }

                appBarLayout.setLayoutParams(params);

                searchEditText.setText("");
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so inflated views pick it
        // up.
        ThemeUtil.applyActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tk_search_container);

        appBarLayout = findViewById(R.id.appbarlayout);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tab_layout);

        setupToolbar(findViewById(R.id.toolbar));
        this.addMoreType = getIntent().getStringExtra("addmoretype");
        this.isFromAddMore = getIntent().getBooleanExtra("isfromaddmore", false);
        schemeLinkFlag = getIntent().getBooleanExtra("schemelink",false);
        isForumFeedTrend = getIntent().getBooleanExtra("forumfeedtrend", false);
        // A missing queryKeyword extra becomes an empty string, so later equals and isNotEmpty
        // checks never see null.
        keyword = getIntent().getStringExtra("queryKeyword");
        if (keyword == null) {
            keyword = "";
        }
        // search_type defaults to 0; value 1, like add-more mode, limits the screen to the explore
        // tab.
        searchType = getIntent().getIntExtra("search_type",0);

        clearButton = findViewById(R.id.clear);
        clearButton.setOnClickListener(this);

        searchEditText = (TtfTypeEditText) findViewById(R.id.search);
        // Enter and search keys go through SearchKeyListener, which holds the activity only
        // through a SoftReference.
        searchEditText.setOnKeyListener(new SearchKeyListener(this));
        searchEditText.setFocusable(true);
        if (!AppUtil.isDarkThemeEnabled(this)) {
            searchEditText.setHintTextColor(ColorCompat.getColor(this, com.melvodex.iap.R.color.text_tab_unselect_color));
        }

        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(com.melvodex.iap.R.string.uppercase_groups));
        fragments = new ArrayList();
        ExploreSearchFragment exploreSearchFragment = new ExploreSearchFragment();
        exploreSearchFragment.containerActivity = this;
        Bundle arguments = new Bundle();
        arguments.putBoolean("isfromaddmore", isFromAddMore);
        arguments.putString("addmoretype", addMoreType);
        exploreSearchFragment.setArguments(arguments);
        fragments.add(exploreSearchFragment);
        // The discussions page and its title are added together, so titles stays index-aligned
        // with fragments.
        if (!isFromAddMore && searchType != 1) {
            titles.add(getString(com.melvodex.iap.R.string.uppercase_discussions));
            SearchResultsFragment discussionSearchFragment = new DiscussionSearchFragment();
            discussionSearchFragment.containerActivity = this;
            fragments.add(discussionSearchFragment);
        }
        SearchPagerAdapter adapter = new SearchPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so no page is destroyed when another one is
        // shown.
        viewPager.setOffscreenPageLimit(fragments.size());

        // With only one page the tab strip is hidden.
        if (isFromAddMore || searchType == 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            // Drops any earlier listeners before wiring the tabs to the pager.
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public final void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getCustomView() instanceof TextView) {
                        ((TextView) tab.getCustomView()).setTextColor(ColorCompat.getColor(TKSearchContainerActivity.this, com.melvodex.iap.R.color.all_white));
                    }


                    // Position 0 logs a group search only when the box has text; position 1 always
                    // logs a discussion search.
                    switch (tab.getPosition()) {
                        case 0:
                            if (StringUtils.isNotEmpty(searchEditText.getText().toString())){
                                MelvodexTracker.getInstance().logEvent("explore_group_search");
                            }
                            break;
                        case 1:
                            MelvodexTracker.getInstance().logEvent("explore_discussion_search");
                            break;
                        default:
                    }
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public final void onTabUnselected(TabLayout.Tab tab) {
                    if (tab.getCustomView() instanceof TextView) {
                        ((TextView) tab.getCustomView()).setTextColor(ColorCompat.getColor(TKSearchContainerActivity.this, com.melvodex.iap.R.color.text_tab_unselect_color));
                    }
                }

                @Override
                public final void onTabReselected(TabLayout.Tab tab) {
                }
            });
            // Each tab gets a bold, centred TextView titled from titles. Tab 0 starts white, the
            // selected colour, and the rest use the unselected colour the listener applies later.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    String title = titles.get(i);
                    TextView textView = new TextView(this);
                    textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    textView.setText(title);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.search_tab_text_size));
                    textView.setGravity(Gravity.CENTER);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    if (i == 0) {
                        textView.setTextColor(ColorCompat.getColor(this, com.melvodex.iap.R.color.all_white));
                    } else {
                        textView.setTextColor(ColorCompat.getColor(this, com.melvodex.iap.R.color.text_tab_unselect_color));
                    }
                    textView.setVisibility(View.VISIBLE);
                    tab.setCustomView((View) textView);
                }
            }
        }

        //get search history
        searchHistory = (ArrayList<String>) CacheManager.getInstance(this).getList("tk_search_history_v1");

        //show keyboard
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        // The focus-and-keyboard runnable is wrapped in a LockedNode and inserted right after a
        // fresh root node in a lock-guarded doubly linked list; the handler runs the node's
        // wrapper 500 ms later.
        ReentrantLock lock = new ReentrantLock();
        LockedNode rootRef = new LockedNode(lock, null);
        Handler handler = new DelayedHandler();
        Runnable r = new Runnable() {
            @Override
            public final void run() {
                TKSearchContainerActivity.this.searchEditText.requestFocus();
                KeyboardUtils.showKeyboard(TKSearchContainerActivity.this, TKSearchContainerActivity.this.searchEditText);
            }
        };
        LockedNode runnableRef = new LockedNode(lock, r);
        // link the new reference right after the root
        lock.lock();
        try {
            // Insert after root: the old successor, null for a fresh root, is relinked behind the
            // new node under the lock.
            LockedNode next = rootRef.next;
            if (next != null) {
                next.prev = runnableRef;
            }
            runnableRef.next = next;
            rootRef.next = runnableRef;
            runnableRef.prev = rootRef;
        } finally {
            lock.unlock();
        }
        handler.postDelayed(runnableRef.wrapper, 500L);

        // Queued on the pager so it runs after onCreate returns. It shows history, then for trend,
        // scheme-link or add-more launches applies the intent keyword without submitting;
        // otherwise it applies currentQuery again when that is non-empty.
        viewPager.post(new Runnable() {
            @Override
            public final void run() {
                int index = TKSearchContainerActivity.INITIAL_INDEX;
                showSearchHistory();
                if  (isForumFeedTrend || schemeLinkFlag || isFromAddMore) {
                    if (StringUtils.isNotEmpty(keyword)){
                        MelvodexTracker.getInstance().logEvent("explore_group_search");
                    }
                    // With show false, the keyboard stays and nothing is saved; a non-empty
                    // keyword that differs from the box text starts a background search because
                    // fromSubmit becomes false.
                    applyQuery(keyword, false);
                } else {
                    if (StringUtils.isNotEmpty(currentQuery)){
                        applyQuery(currentQuery, false);
                    }
                }


            }
        });

        // Runs before the posted runnable, so applyQuery there finds querySubscription set and
        // builds the watcher again.
        observeQueryInput();

        String EVENT_TYPE = "search";
        Analytics.logEvent(EVENT_TYPE, true);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // The clear button's drawable is set again on every resume.
        clearButton.setBackground(ThemeDrawables.getWhiteDrawable(this, R.drawable.explore_search_deleteicon));
    }

    public final void observeQueryInput() {
        // Text changes are debounced 400 ms on the main thread, so quickly typing "abc" gives one
        // emission of "abc". switchMap with QueryToObservable passes on the latest text, and the
        // chain ends at DESTROY.
        querySubscription = TextChanges.textChanges(searchEditText)
                .debounce(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                // Run on UI thread for Views
                .subscribeOn(AndroidSchedulers.mainThread())
                // Create a new Observable when the filter changes
                .switchMap(new QueryToObservable())
                // Run Observable on UI as well
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CharSequence>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public final void onCompleted() {}

                    @Override
                    public final void onError(Throwable e) {}

                    @Override
                    public final void onNext(CharSequence charSequence) {
                        String query = charSequence.toString();
                        // Skips text that has already been searched, such as the value applyQuery
                        // just set. Changed text counts as typed, so fromSubmit is cleared and
                        // performSearch starts a background search; the clear button hides for
                        // empty text.
                        if (!currentQuery.equals(query)) {
                            fromSubmit = false;
                            currentQuery = charSequence.toString();
                            if (StringUtils.isEmptyChars(charSequence)){
                                clearButton.setVisibility(View.GONE);
                            } else {
                                clearButton.setVisibility(View.VISIBLE);
                            }
                            performSearch(currentQuery);
                        }
                    }
                });
    }

    public static final class SearchKeyListener implements View.OnKeyListener {
        /**
         * Soft reference, so the listener does not keep the activity strongly reachable.
         */
        public final SoftReference<TKSearchContainerActivity> activityRef;

        public SearchKeyListener(TKSearchContainerActivity activity) {
            this.activityRef = new SoftReference<>(activity);
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            // Consumes the key when the activity is gone or finishing.
            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                return true;
            }

            // Enter or search hides the keyboard. Whitespace-only text is consumed with nothing
            // else done. Otherwise focus is dropped, the text is saved to history, a running
            // background search is cancelled and the headers are cleared.
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                KeyboardUtils.hideKeyboard(activityRef.get(), activityRef.get().searchEditText);
                if (StringUtils.isEmpty(activityRef.get().searchEditText.getText().toString().trim())){
                    return true;
                }
                activityRef.get().searchEditText.clearFocus();

                //  save search history
                activityRef.get().saveSearchHistory();

                // request search;
                if (activityRef.get().searchSubscription != null && !activityRef.get().searchSubscription.isUnsubscribed()) {
                    activityRef.get().searchSubscription.unsubscribe();
                }

                SearchResultsFragment searchResultsFragment;
                if (UiUtils.isCollectionNotEmpty(activityRef.get().fragments)) {
                    for (Object object : activityRef.get().fragments) {
                        searchResultsFragment = (SearchResultsFragment) object;
                        searchResultsFragment.clearHeader();
                    }
                }

            }
            // Other keys, and Enter or search with non-blank text, are not consumed, so the view's
            // default handling still runs.
            return false;
        }
    }

}
