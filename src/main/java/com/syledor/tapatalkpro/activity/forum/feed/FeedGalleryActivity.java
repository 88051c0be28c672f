package com.syledor.tapatalkpro.activity.forum.feed;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.directory.feed.view.vm.FeedGalleryVM;
import com.melvodex.iap.R;

import java.util.List;

import app.base2.BaseActivity;
import app.feed.cards.CardActionCallback;
import app.feed.cards.FeedAdapter;
import app.forum.ForumManager;
import app.forum2.FeedCellNavigator;
import app.forum2.FetchForumImagesAction;
import app.forum2.GalleryConfig;
import app.forum2.GalleryListMapper;
import app.forum2.GalleryRefreshListener;
import app.forum2.GalleryScrollListener;
import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The image gallery of one forum (extra melvodex_forum_id), opened from a feed gallery card's
 * "see more": two columns of images, a page of /api/forum_images at a time, pull to refresh.
 */
public class FeedGalleryActivity extends BaseActivity implements CardActionCallback {
    public static int TYPE = 0;

    public String forumId;
    public GalleryConfig config;
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public FeedAdapter adapter;
    public int page = 1;
    public boolean refreshing;
    public boolean loadingMore;
    public boolean reachedEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_gallery_activity);
        forumId = String.valueOf(getIntent().getIntExtra("melvodex_forum_id", 0));
        config = new GalleryConfig(this);
        refreshLayout = findViewById(R.id.gallery_refresh);
        recyclerView = findViewById(R.id.gallery_recycler);
        layoutManager = new StaggeredGridLayoutManager(FeedGalleryVM.GALLERY_CARD_COLUMN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FeedAdapter(this, null, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new GalleryScrollListener(this));
        refreshLayout.setOnRefreshListener(new GalleryRefreshListener(this));
        adapter.addMelvodexLoading();
        loadPage(page);
    }

    /** Called by the scroll listener just before it asks for the next page. */
    public void onLoadMore() {
    }

    public void loadPage(final int pageToLoad) {
        Observable.create(new FetchForumImagesAction(config, forumId, pageToLoad), Emitter.BackpressureMode.BUFFER)
                .map(new GalleryListMapper(config, forumId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<FeedGalleryVM>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The next scroll asks again for the page that failed.
                        if (pageToLoad > 1 && page == pageToLoad) {
                            page--;
                        }
                        adapter.removeMelvodexLoading();
                        refreshing = false;
                        loadingMore = false;
                        refreshLayout.setRefreshing(false);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(List<FeedGalleryVM> list) {
                        onPageLoaded(pageToLoad, list);
                    }
                });
    }

    /** Page 1 replaces the list; an empty page ends the paging. */
    public void onPageLoaded(int loadedPage, List<FeedGalleryVM> list) {
        adapter.removeMelvodexLoading();
        if (loadedPage == 1) {
            adapter.getItems().clear();
        }
        adapter.getItems().addAll(list);
        reachedEnd = list.isEmpty();
        refreshing = false;
        loadingMore = false;
        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    /** A tapped image opens its post in the thread. */
    @Override
    public void onCardAction(CardActionName type, Object args, int position) {
        FeedCellNavigator.openThread(args, this, ForumManager.Holder.INSTANCE.getForum(forumId));
    }
}
