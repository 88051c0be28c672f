/*
 * Shows a paged vertical list of forums for one category, chosen from the "category" or
 * "category_inner" intent extra, starting at the "page" extra or 1. onCreate builds the list and
 * runs the first loadData. After that, EndlessScrollListener calls loadData again whenever a
 * downward scroll reaches the last row, raising page by one each time. The fields page, loading
 * and reachedEnd are shared by loadData's subscriber and the scroll listener. The listener sets
 * loading and advances page; the subscriber clears loading and sets reachedEnd when a page comes
 * back empty. Taps on a row either follow the forum or open it.
 */
package com.syledor.tapatalkpro.directory.search;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseActivity;
import app.follow2.FollowController;
import app.follow2.OnItemClickListener;
import app.follow2.ThemeUtil;
import compat.ColorCompat;
import app.directory.feed.FollowResultSubscriber;
import app.thread.ForumIntentBuilder;
import app.onboarding.CategoryForumsLoader;
import app.onboarding.ForumListParser;
import app.util.AppUtil;
import app.util.DimenUtils;

import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CategoryActivity extends BaseActivity implements OnItemClickListener {

    public InterestTagBean interestTag;
    public InterestTagBean.InnerTag innerTag;
    public RecyclerView recyclerView;
    public CategoryListAdapter adapter;
    public LinearLayoutManager layoutManager;
    public EndlessScrollListener scrollListener;
    /**
     * Page number sent to the loader. When it is 1, the result replaces the list instead of being
     * added to it.
     */
    public int page = 1;
    /**
     * Set once a page returns no entries; after that the scroll listener stops requesting pages.
     */
    public boolean reachedEnd = false;
    /**
     * True from the moment the scroll listener asks for a page until the subscriber reports a
     * result or an error, so a burst of scroll events starts only one request.
     */
    public boolean loading = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so it is in effect when
        // the layout is inflated.
        ThemeUtil.applyActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(com.melvodex.volvocarsclub.R.layout.layout_category_activity);
        interestTag = (InterestTagBean) getIntent().getSerializableExtra("category");
        innerTag = (InterestTagBean.InnerTag) getIntent().getSerializableExtra("category_inner");
        // A caller may start past page 1; CategoryHorizontalActivity passes 3 when opening this
        // screen from "see more".
        page = getIntent().getIntExtra("page", 1);

        setupToolbar(findViewById(com.melvodex.volvocarsclub.R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (interestTag != null) {
                actionBar.setTitle(interestTag.getFirstTag());
            }
            // Set after the category title, so when both extras are present the inner tag's name
            // is the one shown.
            if (innerTag != null) {
                actionBar.setTitle(innerTag.getSecondTagName());
            }
        }

        recyclerView = findViewById(com.melvodex.volvocarsclub.R.id.search_list_rv);
        adapter = new CategoryListAdapter(this, this);
        layoutManager = new LinearLayoutManager(this, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (AppUtil.isLightTheme(this)) {
            recyclerView.setBackgroundColor(ColorCompat.getColor(this, R.color.gray_e8));
        } else {
            recyclerView.setBackgroundColor(ColorCompat.getColor(this, R.color.dark_bg_color));
        }
        // Spacing between cards: the first card gets 12dp above it, every card but the last gets
        // 12dp below, and the last gets none.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = DimenUtils.dpToPx(CategoryActivity.this, 12f);
                }
                // getItemCount() - 1 is the last adapter position. With 5 items, position 4 gets a
                // bottom of 0 and positions 0 to 3 get 12dp.
                if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = DimenUtils.dpToPx(CategoryActivity.this, 0f);
                } else {
                    outRect.bottom = DimenUtils.dpToPx(CategoryActivity.this, 12f);
                }
            }
        });

        getApplicationContext();
        loadData();

        // Added after the first loadData call, so the first page is requested by onCreate and not
        // by a scroll.
        scrollListener = new EndlessScrollListener(CategoryActivity.this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public final void onDestroy() {
        if (recyclerView != null) {
            // Unregisters the scroll listener before the base class tears the activity down.
            recyclerView.removeOnScrollListener(scrollListener);
        }
        super.onDestroy();
    }

    /**
     * Requests the current page for one category id: the outer tag's first id when present,
     * otherwise the inner tag's second id. The loader runs on the io scheduler, results come back
     * on the main thread, and bindToLifecycle ties the subscription to the activity's lifecycle.
     */
    public final void loadData() {
        adapter.showLoading();
        ArrayList<String> cateIds = new ArrayList<>();
        if (interestTag != null) {
            cateIds.add(interestTag.getFirstId() + "");
        } else if (innerTag != null) {
            cateIds.add(innerTag.getSecondId() + "");
        } else {
            // With neither tag there is no id to ask for, and no request is made.
            return;
        }
        ForumListParser parser = new ForumListParser(this);
        rx.Observable.create(new CategoryForumsLoader(parser, cateIds, page), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error clears the loading flag, so the next scroll to the bottom can
                        // request again.
                        adapter.hideLoading();
                        loading = false;
                        adapter.notifyDataSetChanged();
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(Object stringListObject) {

                        LinkedHashMap stringListLinkedHashMap = (LinkedHashMap) stringListObject;

                        CategoryActivity context = CategoryActivity.this;
                        // A result that arrives while the activity is finishing is dropped without
                        // touching the adapter.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        // An empty result marks the end of the list. Nothing is read from an
                        // empty or null map.
                        if (stringListLinkedHashMap == null || stringListLinkedHashMap.size() == 0) {
                            reachedEnd = true;
                            adapter.hideLoading();
                            loading = false;
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        adapter.hideLoading();
                        loading = false;
                        // Only the first entry of the map is read, and its value is taken as the
                        // list of items for this page. Example: a map with one key mapped to 20
                        // forums adds those 20 rows.
                        String key = (String) stringListLinkedHashMap.keySet().iterator().next();
                        List list = (List) stringListLinkedHashMap.get(key);
                        // the first page replaces the current items, later pages are appended
                        if (page == 1) {
                            adapter.getDataList().clear();
                        }
                        if (list != null) {
                            adapter.getDataList().addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public final void onItemClick(int position, View view) {
        // position is the adapter position reported by the clicked row, used directly as an index
        // into the adapter's data list.
        Object item = adapter.getDataList().get(position);
        // A tap on the follow icon follows the forum; a tap anywhere else on the row opens it.
        if (view.getId() == R.id.follow_icon) {
            if (item instanceof MelvodexForum) {
                MelvodexForum forum = (MelvodexForum) item;
                if (forum != null) {
                    // Tags the follow with the "search" channel before FollowController sends it.
                    // FollowResultSubscriber receives the outcome on the main thread.
                    forum.setChannel("search");
                    new FollowController(this)
                            .followForum(forum)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle())
                            .subscribe(new FollowResultSubscriber(this));
                }
            }
        } else {
            if (item instanceof MelvodexForum) {
                MelvodexForum forum = (MelvodexForum) item;
                // The forum returned here replaces the tapped one and is the one handed to
                // ForumIntentBuilder.
                forum = androidx.datastore.preferences.core.c_2.w(this, forum);
                new ForumIntentBuilder(this, forum).open();
            }
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the horizontal margin from resources after a configuration change; top and
        // bottom padding are set to 0.
        int horizontalPadding = (int) getResources().getDimension(R.dimen.activity_lone_horizontal_margin);
        recyclerView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes the screen, and the item is still passed on to the base class.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the next page load when the user scrolls down to the last row.
     */
    public static final class EndlessScrollListener extends RecyclerView.OnScrollListener {

        /**
         * A weak reference, so this listener does not by itself keep the activity reachable.
         */
        public final WeakReference<CategoryActivity> activityRef;

        public EndlessScrollListener(CategoryActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }
            if (activityRef.get().reachedEnd) {
                return;
            }
            // Only downward scrolls (positive dy) can load; upward and purely horizontal movement
            // are ignored.
            if (dy > 0) {
                if (activityRef.get().loading) {
                    return;
                }
                int lastVisibleItemPos = activityRef.get().layoutManager.findLastVisibleItemPosition();
                // Fires when the last row is on screen. Example: with 20 rows, a last visible
                // position of 19 sets loading, moves page from 1 to 2 and calls loadData.
                if (lastVisibleItemPos == activityRef.get().layoutManager.getItemCount() - 1) {
                    activityRef.get().loading = true;
                    activityRef.get().page++;
                    activityRef.get().loadData();
                }
            }
        }
    }
}
