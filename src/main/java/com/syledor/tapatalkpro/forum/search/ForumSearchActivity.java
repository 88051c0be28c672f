/*
 * Runs a forum search screen. onCreate reads the channel, forum and thread ids, hint and optional
 * starting keyword from the launching Intent, then either builds the tabs at once or, when no
 * forum status is loaded yet, loads it in the background and passes it to SearchForumSubscriber.
 * setupTabs picks the result fragments and titles for the channel, wires the search box to two
 * listeners and a debounced PublishSubject, and runs the first search when a keyword was passed
 * in. Typed text goes through KeywordTextWatcher, which updates keyword and starts a request,
 * while Enter or Search goes through EnterKeyListener, which saves the keyword to history and
 * pushes it into searchSubject. History is a list of strings cached under one key, stored oldest
 * first.
 */
package com.syledor.tapatalkpro.forum.search;

import app.forum.action.SearchOnSubscribe;
import app.forum.action.SearchRequest;
import app.analytics.Analytics;
import app.base2.ForumActivity;
import app.cache.CacheManager;
import compat.ColorCompat;
import app.forum.ForumManager;
import handler.DelayedHandler;
import handler.LockedNode;
import app.forum.userpicker.BaseSearchFragment;
import app.forum.userpicker.ForumSearchFragment;
import app.forum.userpicker.TopicSearchFragment;
import app.forum.userpicker.SearchForumMapper;
import app.forum.userpicker.SearchForumSubscriber;
import app.forum.userpicker.SearchFragment;
import app.forum.userpicker.SearchKeywordSubscriber;
import app.forum.userpicker.SearchPagerAdapter;
import app.forum.userpicker.SearchResultFragment;
import app.forum.userpicker.SearchResultSubscriber;
import app.forum.userpicker.SearchTabListener;
import app.forum.userpicker.SearchUserFragment;
import app.util.AppUtil;
import app.util.BackgroundUtil;
import app.util.KeyboardUtils;
import app.util.StringUtils;
import app.util.ThemeDrawables;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.syledor.tapatalkpro.view.TtfTypeEditText;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.volvocarsclub.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class ForumSearchActivity extends ForumActivity implements View.OnClickListener {
    public String initialKeyword;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    public TtfTypeEditText searchEditText;
    public View clearButton;

    /**
     * keyword holds the last text the watcher accepted; afterTextChanged compares the box against
     * it, so a change that leaves the text equal to keyword starts no new request. It is written
     * to and restored from the saved instance state.
     */
    public String hint, keyword;
    public String sytariaId, threadId, channel;

    /**
     * Parallel raw lists: entry i of each belongs to tab i, so every branch of setupTabs adds to
     * both in the same order, and the tab loop reads titles by that index.
     */
    public ArrayList tabTitles, fragments;
    public ArrayList<String> searchHistory;
    /**
     * Created in setupTabs, so it is null until the tabs are built; keywords pushed into it reach
     * SearchKeywordSubscriber after a 300 ms debounce.
     */
    public PublishSubject<String> searchSubject;

    /**
     * Static, so it is shared by every instance and by both nested listeners. It becomes true when
     * a search is submitted (Enter, Search or a starting keyword) and false when tabs are built or
     * the text changes.
     */
    public static boolean searchSubmitted = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the forum id and keyword under the same keys onSaveInstanceState writes;
        // Intent extras read below are taken again on every create.
        if (savedInstanceState != null) {
            int forumId = savedInstanceState.getInt("melvodex_forum_id");
            melvodexForum = ForumManager.Holder.INSTANCE.getForumById(forumId);
            keyword = savedInstanceState.getString("search_keyword");
        }
        setContentView(R.layout.layout_tk_search_container);

        AppBarLayout appBar = findViewById(R.id.appbarlayout);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setBackgroundColor(ThemeDrawables.getThemedColor(this, R.color.glay_e8e8e8, com.melvodex.iap.R.color.all_black));
        tabLayout = findViewById(R.id.tab_layout);

        // init toolbar
        setToolbar(findViewById(R.id.toolbar));
        searchEditText = findViewById(R.id.search);
        clearButton = findViewById(R.id.clear);
        clearButton.setOnClickListener(this);
        Intent intent = getIntent();
        intent.getBooleanExtra("extra_recommend", false);
        hint = intent.getStringExtra("extra_hint");
        sytariaId = intent.getStringExtra("sytaria_id");
        threadId = intent.getStringExtra("thread_id");
        channel = intent.getStringExtra("extra_channel");
        initialKeyword = intent.getStringExtra("search_keyword");

        // Without a loaded forum status the forum is fetched on an IO thread and delivered to
        // SearchForumSubscriber on the main thread, with bindToLifecycle ending the subscription
        // with this activity; otherwise the tabs are built right away.
        if (forumStatus == null) {
            getForumObservable(forumId)
                    .flatMap(new SearchForumMapper(this))
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SearchForumSubscriber(this));
        } else {
            setupTabs();
        }
        // The focus runnable is wrapped in a LockedNode that shares a new ReentrantLock with a
        // fresh head node, and the node's wrapper is posted after 500 ms. The runnable focuses the
        // box and opens the keyboard only when no starting keyword was given, so a passed-in
        // keyword leaves the keyboard closed.
        ReentrantLock lock = new ReentrantLock();
        LockedNode head = new LockedNode(lock, null);
        Handler delayedHandler = new DelayedHandler();
        Runnable focusRunnable = new Runnable() {
            @Override
            public void run() {
                if (initialKeyword == null || "".equals(initialKeyword)) {
                    searchEditText.requestFocus();
                    KeyboardUtils.showKeyboard(ForumSearchActivity.this, searchEditText);
                }
            }

        };
        LockedNode node = new LockedNode(lock, focusRunnable);
        // link the new node right after the head before posting its wrapper
        lock.lock();
        // unlock sits in finally so the lock is released even if a pointer update throws; all four
        // links are set while it is held.
        try {
            LockedNode oldNext = head.next;
            if (oldNext != null) {
                oldNext.prev = node;
            }
            node.next = oldNext;
            head.next = node;
            node.prev = head;
        } finally {
            lock.unlock();
        }
        delayedHandler.postDelayed(node.wrapper, 500L);

        Analytics.trackEvent(forumStatus, "forum_search", true);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Closing the keyboard and dropping focus on pause means the keyboard is not left open
        // when the activity leaves the foreground.
        KeyboardUtils.hideKeyboard(this, searchEditText);
        searchEditText.clearFocus();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The clear icon is tinted black only when both light-theme checks pass; every other
        // combination uses the white icon.
        if (BackgroundUtil.isLightTheme(this)) {
            if (AppUtil.isLightTheme(this)) {
                clearButton.setBackground(ThemeDrawables.tintBlackDrawable(this, R.drawable.explore_search_deleteicon));
            } else {
                clearButton.setBackground(ThemeDrawables.getWhiteDrawable(this, R.drawable.explore_search_deleteicon));
            }
        } else {
            clearButton.setBackground(ThemeDrawables.getWhiteDrawable(this, R.drawable.explore_search_deleteicon));
        }
        MelvodexTracker.getInstance().logEvent("Forum Search: View");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // melvodexForum must be non-null here because getId is called unconditionally; a null
        // keyword is stored as null.
        outState.putInt("melvodex_forum_id", melvodexForum.getId());
        outState.putString("search_keyword", keyword);
    }

    public final void setupTabs() {
        fragments = new ArrayList();
        tabTitles = new ArrayList();
        searchSubmitted = false;
        // channel comes from the Intent and must be non-null, since equals is called on it. A
        // value matching none of the four branches leaves both lists empty, giving a pager with no
        // pages. For the global channel a non-lite forum gets five tabs (forums, topics, posts,
        // titles, members) and a lite forum four, without forums.
        if (channel.equals("channel_global")) {
            if (!melvodexForum.isLiteMode()) {
                fragments.add(new SearchFragment());
            }
            fragments.add(TopicSearchFragment.newInstance(0, sytariaId, threadId));
            SearchResultFragment postFragment = new ForumSearchFragment();
            postFragment.sytariaId = sytariaId;
            postFragment.threadId = threadId;
            fragments.add(postFragment);
            fragments.add(TopicSearchFragment.newInstance(2, sytariaId, threadId));
            fragments.add(new SearchUserFragment());

            if (!melvodexForum.isLiteMode()) {
                tabTitles.add(getString(com.melvodex.iap.R.string.upper_forums));
            }
            tabTitles.add(getString(com.melvodex.iap.R.string.search_tab_topics));
            tabTitles.add(getString(com.melvodex.iap.R.string.search_tab_posts));
            tabTitles.add(getString(com.melvodex.iap.R.string.search_tab_titles));
            tabTitles.add(getString(com.melvodex.iap.R.string.search_tab_members));
        } else if (channel.equals("channel_thread")) {
            SearchResultFragment postFragment = new ForumSearchFragment();
            postFragment.sytariaId = sytariaId;
            postFragment.threadId = threadId;
            fragments.add(postFragment);
            tabTitles.add(getString(com.melvodex.iap.R.string.search_tab_posts));
            tabLayout.setVisibility(View.GONE);
        } else if (channel.equals("channel_sytaria")) {
            fragments.add(TopicSearchFragment.newInstance(0, sytariaId, threadId));
            SearchResultFragment postFragment = new ForumSearchFragment();
            postFragment.sytariaId = sytariaId;
            postFragment.threadId = threadId;
            fragments.add(postFragment);
            fragments.add(TopicSearchFragment.newInstance(2, sytariaId, threadId));
            tabTitles.add(getString(com.melvodex.iap.R.string.search_tab_topics));
            tabTitles.add(getString(com.melvodex.iap.R.string.search_tab_posts));
            tabTitles.add(getString(com.melvodex.iap.R.string.search_tab_titles));
        } else if (channel.equals("channel_member")) {
            fragments.add(new SearchUserFragment());
            tabTitles.add(getString(com.melvodex.iap.R.string.search_tab_members));
            tabLayout.setVisibility(View.GONE);
        }
        SearchPagerAdapter adapter = new SearchPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every fragment beside the current one alive, not
        // just its neighbours; five global tabs give a limit of 5.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setBackgroundColor(BackgroundUtil.getCustomColor(ForumSearchActivity.this));
        BackgroundUtil.applyTabTextColors(this, tabLayout);
        tabLayout.setSelectedTabIndicatorColor(BackgroundUtil.getTabSelectedColor(this));
        // Tabs fill the width for the thread and sytaria channels, where there are at most three.
        // The global and member channels scroll instead.
        if (!channel.equals("channel_global") && !channel.equals("channel_member")) {
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new SearchTabListener(this));

        // Each tab gets a bold single-line TextView as its custom view, with the title taken from
        // tabTitles at the same index tabi; tab 0 starts in the selected color and the others in
        // the unselected color.
        for (int tabi = 0; tabi < tabLayout.getTabCount(); tabi++) {
            TabLayout.Tab tab = tabLayout.getTabAt(tabi);
            if (tab != null) {
                String tabTitle = (String) tabTitles.get(tabi);
                TextView textView = new TextView(this);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layoutParams);
                textView.setText(tabTitle);
                textView.setPadding(10, 0, 0, 10);
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.search_tab_text_size));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                if (tabi == 0) {
                    textView.setTextColor(BackgroundUtil.getTabSelectedColor(this));
                } else {
                    textView.setTextColor(BackgroundUtil.getTabUnselectedColor(this));
                }
                textView.setVisibility(View.VISIBLE);
                tab.setCustomView(textView);
            }
        }


        searchEditText.addTextChangedListener(new KeywordTextWatcher(this));
        searchEditText.setOnKeyListener(new EnterKeyListener(this));
        searchEditText.setFocusable(true);
        // History is loaded under the same key every save uses; a null result stays null here and
        // is replaced by an empty list in getRecentSearches or saveKeywordToHistory.
        searchHistory = (ArrayList<String>) CacheManager.getInstance(this).load("sytaria_search_history_v1");
        String hint = "";
        // An empty extra_hint falls back to the forum name, so the hint reads as the menu_search
        // text, a space, that name and "...".
        if (StringUtils.isEmpty(this.hint)) {
            hint = melvodexForum.getName();
        } else {
            hint = this.hint;
        }
        searchEditText.setHint(getString(com.melvodex.iap.R.string.menu_search) + " " + hint + "...");

        if (BackgroundUtil.isLightTheme(this) && AppUtil.isLightTheme(this)) {
            searchEditText.setHintTextColor(ColorCompat.getColor(this, com.melvodex.iap.R.color.text_gray_6e));
        } else {
            searchEditText.setHintTextColor(ColorCompat.getColor(this, com.melvodex.iap.R.color.forum_search_hint_text_color));
        }

        searchEditText.setTextColor(BackgroundUtil.getTitleColor(this));
        searchEditText.setFocusableInTouchMode(true);
        searchSubject = PublishSubject.create();
        // debounce emits a keyword only after 300 ms pass with no newer one, so several quick
        // onNext calls reach SearchKeywordSubscriber as just the last value, on the main thread.
        searchSubject.debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new SearchKeywordSubscriber(this));
        // A non-empty starting keyword is placed in the box with the caret at its end, marked as
        // submitted and pushed into searchSubject, so the search runs without pressing Enter. The
        // watcher added earlier also sees this setText and starts its own request.
        if (initialKeyword != null && !initialKeyword.equals("")) {
            searchEditText.getText().clear();
            searchEditText.setText(initialKeyword);
            searchEditText.setSelection(initialKeyword.length());
            searchEditText.addTextChangedListener(new KeywordTextWatcher(this));
            searchSubmitted = true;
            keyword = initialKeyword;
            searchSubject.onNext(keyword);
            clearButton.setVisibility(View.VISIBLE);
        }

        // In the global channel of a non-lite forum index 0 is the forums tab, so index 1 opens on
        // topics.
        if (channel.equals("channel_global") && !melvodexForum.isLiteMode()) {
            viewPager.setCurrentItem(1);
        }

        if (channel.equals("channel_member") && !melvodexForum.isLiteMode()) {
            viewPager.setCurrentItem(4);
        }
    }

    /**
     * Null content does nothing. Because setText runs the attached watchers before keyword is
     * assigned, afterTextChanged still sees the old keyword and starts its own request; the
     * debounced push to searchSubject follows. The keyword is then saved to history.
     */
    public final void restoreKeyword(String content) {
        if (content != null) {
            searchEditText.getText().clear();
            searchEditText.setText(content);
            this.keyword = new String(content);
            searchSubject.onNext(keyword);
            KeyboardUtils.hideKeyboard(this, searchEditText);
            searchEditText.clearFocus();
            searchEditText.setSelection(content.length());
            searchEditText.addTextChangedListener(new KeywordTextWatcher(this));
            clearButton.setVisibility(View.VISIBLE);
            saveKeywordToHistory();
        }
    }

    /**
     * index refers to the stored, oldest-first list, and ArrayList.remove(int) throws
     * IndexOutOfBoundsException when it is out of range. The shorter list is written back to the
     * cache and every fragment is given the same index through showSearchError.
     */
    public final void removeHistoryItem(int index) {
        if (searchHistory != null) {
            searchHistory.remove(index);
            CacheManager.getInstance(this).save("sytaria_search_history_v1", searchHistory, -1);
            for (BaseSearchFragment fragment : (ArrayList<BaseSearchFragment>) fragments) {
                fragment.showSearchError(index);
            }
        }
    }

    /**
     * A history that was never loaded stays null and nothing happens; otherwise the list is
     * emptied in memory and in the cache, then every fragment gets showFootLoading.
     */
    public final void clearHistory() {
        if (searchHistory != null) {
            searchHistory.clear();
            CacheManager.getInstance(this).save("sytaria_search_history_v1", searchHistory, -1);
            for (BaseSearchFragment fragment : (ArrayList<BaseSearchFragment>) fragments) {
                fragment.showFootLoading();
            }
        }
    }

    /**
     * Returns the newest searches first, at most five. Cloning keeps the reversal off the stored
     * list, and copying the subList makes the result independent of it. For example, [a, b, c, d,
     * e, f, g] gives [g, f, e, d, c].
     */
    public final ArrayList getRecentSearches() {
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }
        ArrayList<String> recentSearches = (ArrayList<String>) searchHistory.clone();
        Collections.reverse(recentSearches);
        if (recentSearches.size() > 5) {
            return new ArrayList<>(recentSearches.subList(0, 5));
        }
        return recentSearches;
    }

    /**
     * Empty text is never saved. Removing before adding moves a repeated keyword to the end, so
     * there are no duplicates and the newest sits last: [a, b, c] saving "a" gives [b, c, a].
     */
    public final void saveKeywordToHistory() {
        if(StringUtils.isEmpty(searchEditText.getText().toString()))
            return;
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }
        searchHistory.remove(searchEditText.getText().toString());
        searchHistory.add(searchEditText.getText().toString());
        CacheManager.getInstance(this).save("sytaria_search_history_v1", searchHistory, -1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear:
                // Setting "" runs the watcher, which sets keyword to "", hides this button and
                // tells every fragment to showNoResults.
                searchEditText.setText("");
                break;
        }
    }

    /**
     * Holds the activity only through a WeakReference, so the listener on the EditText does not
     * keep the activity reachable; only afterTextChanged does work.
     */
    public static final class KeywordTextWatcher implements TextWatcher {
        public final WeakReference<ForumSearchActivity> activityRef;

        public KeywordTextWatcher(ForumSearchActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public final void afterTextChanged(Editable editable) {
            // Returns early once the activity is collected or finishing, since every later step
            // touches its views or its lifecycle.
            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing())
                return;
            searchSubmitted = false;
            // A request starts only when the box text differs from keyword: with keyword "car",
            // typing "cars" searches for "cars", while setting "car" again does nothing. A null
            // editable becomes "". subscribeOn(io) runs SearchOnSubscribe on an IO thread,
            // buffering emissions, and results reach SearchResultSubscriber on the main thread
            // until the lifecycle ends.
            if (!activityRef.get().searchEditText.getText().toString().equals(activityRef.get().keyword)) {
                activityRef.get().keyword = editable == null ? "" : editable.toString();
                ForumSearchActivity activity = activityRef.get();
                String searchContent = activityRef.get().keyword;
                SearchRequest searchRequest = new SearchRequest(activity);
                Observable.create(new SearchOnSubscribe(searchRequest, searchContent), Emitter.BackpressureMode.BUFFER)
                        .compose(activity.bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SearchResultSubscriber(activity));
            }
            // An empty keyword hides the clear button and resets every fragment to its no-results
            // state; any other keyword shows the button.
            if (StringUtils.isEmpty(activityRef.get().keyword)||"".equals(activityRef.get().keyword)) {
                activityRef.get().clearButton.setVisibility(View.GONE);
                for (BaseSearchFragment fragment : (ArrayList<BaseSearchFragment>) activityRef.get().fragments) {
                    fragment.showNoResults();
                }
            } else {
                activityRef.get().clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Submits the current keyword when Enter or the Search key arrives, holding the activity
     * through a WeakReference like the text watcher.
     */
    public static final class EnterKeyListener implements View.OnKeyListener {

        public final WeakReference<ForumSearchActivity> activityRef;

        public EnterKeyListener(ForumSearchActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // true consumes the key only when the activity is gone; the normal path returns false,
            // so the EditText still handles the key itself.
            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing())
                return true;
            // The key action is not checked, so both press and release take this path. The keyword
            // pushed is the one the watcher last stored, not a fresh read of the box.
            if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
                KeyboardUtils.hideKeyboard(activityRef.get(), activityRef.get().searchEditText);
                activityRef.get().searchEditText.clearFocus();
                activityRef.get().saveKeywordToHistory();
                searchSubmitted = true;
                for (BaseSearchFragment fragment : (ArrayList<BaseSearchFragment>) activityRef.get().fragments) {
                    fragment.showNoResults();
                }
                activityRef.get().searchSubject.onNext(activityRef.get().keyword);
            }
            return false;
        }
    }
}
