/*
 * Runs the onboarding forum search. Each edit of the search box goes through an Rx stream to
 * SearchQuerySubscriber, and searchForums loads forums for the current keyword on an IO thread,
 * then rewrites the shared adapter list on the main thread. The adapter, the click listeners and
 * the subscriber are all given this activity and work through its public fields (keyword,
 * forumList, adapter, nextButton), so those fields are state they share. Next starts disabled and
 * changes only through setBottomButtonEnabled.
 */
package com.syledor.tapatalkpro.directory.onboarding;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.base2.BaseActivity;
import app.onboarding.ForumListParser;
import app.onboarding.SearchForumsLoader;
import app.onboarding2.ActivityTracker;
import app.onboarding2.BackClickListener;
import app.onboarding2.ClearClickListener;
import app.onboarding2.ForumClickHandler;
import app.onboarding2.HideKeyboardOnScrollListener;
import app.onboarding2.NextClickListener;
import app.onboarding2.OnboardingAdapter;
import app.onboarding2.SearchFocusRunnable;
import app.onboarding2.SearchQuerySubscriber;
import app.onboarding2.SearchSuggestionClickListener;
import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Forum search during onboarding: each change of the search text lists query suggestions and the
 * forums found by search_forum_v2; a tap on a forum picks it (ForumClickHandler) and Next keeps
 * the picked forums (NextClickListener).
 */
public class ObForumSearchActivity extends BaseActivity {
    public String sourceFrom;
    public String keyword = "";
    public boolean searchSubmitted;
    public Subscription searchSubscription;
    public ArrayList<MelvodexForum> forumList = new ArrayList<>();
    public EditText searchInput;
    public View clearButton;
    public TextView nextButton;
    public RecyclerView recyclerView;
    public OnboardingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_forum_search_activity);
        ActivityTracker.getInstance().addActivity(this);
        sourceFrom = getIntent().getStringExtra("key_data_from");
        searchInput = findViewById(R.id.ob_search_input);
        clearButton = findViewById(R.id.ob_search_clear);
        nextButton = findViewById(R.id.ob_search_next);
        recyclerView = findViewById(R.id.ob_search_list);

        adapter = new OnboardingAdapter(this, new ForumClickHandler(this));
        adapter.dataType = "forum_search_data";
        // The adapter gets this very list object, so forums it marks as selected appear in
        // forumList, which the listeners read through this activity.
        adapter.selectedForums = forumList;
        adapter.searchCallback = new SearchSuggestionClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new HideKeyboardOnScrollListener(this));

        findViewById(R.id.ob_search_back).setOnClickListener(new BackClickListener(this));
        clearButton.setOnClickListener(new ClearClickListener(this));
        clearButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(new NextClickListener(this));
        // Next stays disabled until something calls setBottomButtonEnabled(true).
        setBottomButtonEnabled(false);

        // The watcher is attached only when the stream is subscribed. LATEST keeps just the newest
        // text if the subscriber falls behind, so in-between keystrokes can be dropped. The stream
        // passes through bindToLifecycle before SearchQuerySubscriber gets it.
        Observable.create(new rx.functions.Action1<Emitter<CharSequence>>() {
            @Override
            public void call(final Emitter<CharSequence> emitter) {
                searchInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Emits the whole text after every edit, not the change: typing "ab" emits
                        // "a", then "ab".
                        emitter.onNext(s.toString());
                    }
                });
            }
        }, Emitter.BackpressureMode.LATEST).compose(bindToLifecycle()).subscribe(new SearchQuerySubscriber(this));
        // Posting runs the focus step later on the main thread, after onCreate has returned,
        // rather than during it.
        searchInput.post(new SearchFocusRunnable(this));
    }

    public void setBottomButtonEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    /** Searches forums for the keyword; the found forums follow the suggestions in the list. */
    public void searchForums() {
        // The keyword is captured at call time so that a reply for an older query can be told
        // apart. If "vol" is searched and then "volvo", a late reply for "vol" arrives while
        // keyword is "volvo" and is ignored in onNext.
        final String searched = keyword;
        // The load runs on the IO scheduler and its results come back on the main thread, where
        // the adapter may be changed. BUFFER keeps every emitted result rather than only the
        // latest.
        Observable.create(new SearchForumsLoader(new ForumListParser(this), 1, -1, searched, 1, null), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        if (!searched.equals(keyword)) {
                            return;
                        }
                        ForumListParser.Result result = (ForumListParser.Result) o;
                        adapter.removeMelvodexLoading();
                        // The iterator's remove is used because removing from the list inside a
                        // for-each loop would throw ConcurrentModificationException. Strings other
                        // than the "no_data" marker are the suggestions and are kept. Earlier
                        // forum results and any earlier marker are removed, so repeated searches
                        // do not pile up rows.
                        for (Iterator<Object> it = adapter.getItems().iterator(); it.hasNext(); ) {
                            Object item = it.next();
                            if (!(item instanceof String) || "no_data".equals(item)) {
                                it.remove();
                            }
                        }
                        // A missing result, a missing tag list or an empty tag list all end with a
                        // single "no_data" row after the suggestions.
                        if (result == null || result.tags == null || result.tags.isEmpty()) {
                            adapter.getItems().add("no_data");
                        } else {
                            adapter.getItems().addAll(result.tags);
                        }
                        // A full refresh is used because rows were removed and added at several
                        // places.
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
