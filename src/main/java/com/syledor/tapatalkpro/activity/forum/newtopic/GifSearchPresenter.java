/*
 * Drives the GIF picker. It runs trending or keyword searches as Rx streams, feeds the results to
 * GifSearchView and returns the chosen GIF to the calling activity. loadGifs resets or continues
 * paging and calls search, which replaces any running subscription. onResults then clears the
 * loading flag, updates the view and advances offset. onDestroy drops the cached trending list,
 * the query and the subscription.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.app.Activity;
import android.content.Intent;

import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.syledor.tapatalkpro.photo_selector.bean.Image;

import java.util.List;

import account.session.UserPrefs;
import app.base2.ForumActivity;
import app.config.AppConfig;
import app.task.CallbackDispatcher;
import app.util.KeyboardUtils;
import app.util.StringUtils;
import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class GifSearchPresenter extends NewTopicResultDelegate {
  /**
   * First page of trending results. It is null until such a page arrives, and null again after
   * onDestroy.
   */
  public List<GifItem> items = null;
  public String query = "";
  public boolean loading = false;
  /**
   * Results counted so far in the current search. It is reset on a fresh load and raised by at
   * most 25 per page.
   */
  public int offset = 0;
  public Subscription subscription;

  public GifSearchPresenter(GifSearchView view) {
    super(view);
  }

  /** Starts with the trending GIFs. */
  @Override
  public void init() {
    loadGifs("", false);
  }

  @Override
  public void loadGifs(String query, boolean append) {
    final GifSearchView view = (GifSearchView) getView();

    if (view == null) {
      return;
    }

    // An append is dropped while another is in flight, so fast scrolling cannot start overlapping
    // page loads; fresh loads are never dropped.
    if (append && loading) {
      return;
    }

    this.query = query;
    if (append) {
      loading = true;
      view.showRefreshing();
    } else {
      loading = false;
      offset = 0;
      view.hideRefreshing();
    }

    if (!StringUtils.isEmpty(this.query)) {
      search(query);
    } else {
      // With no query and no append, the cached items go straight to the view unless m_2.G(items)
      // holds, in which case trending results are fetched. An append with no query always fetches.
      if (!androidx.room.m_2.G(items) && !append) {
        view.setItems(items);
      } else {
        search("");
      }
    }
  }

  @Override
  public void onGifSelected(GifItem item) {
    final GifSearchView view = (GifSearchView) getView();

    if (view == null || view.getHostContext() == null) {
      return;
    }

    // The GIF is returned only when skipLoginCheck is set or the user is logged in without an
    // email on file. Everyone else is sent to ObJoinActivity.
    if (AppConfig.INSTANCE.skipLoginCheck || (!UserPrefs.getInstance().hasEmail() && UserPrefs.getInstance().isLoggedIn())) {
      final Activity activity = (Activity) view.getHostContext();
      if (activity != null) {
        final String url = item.getOriginalUrl();
        final String thumbUrl = item.getThumbnailUrl();
        final Image image = new Image();
        image.setUri(thumbUrl);

        // The full GIF URL goes back wrapped in IMG tags, ready to insert as BBCode. The thumbnail
        // URL serves as the preview URI.
        image.setOriginalGiphyUrl("[IMG]" + url + "[/IMG]");
        image.setThumnailGiphyUrl(thumbUrl);

        Intent intent = new Intent();
        intent.putExtra("image", image);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
      }
    } else {
      ObJoinActivity.start((Activity) view.getHostContext(), "data_from_upload_photo", null);
    }
  }

  @Override
  public boolean isLoading() {
    return loading;
  }

  public void search(String query) {
    // Any running subscription is cancelled first, so results from an older query cannot arrive
    // after a newer one.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
      subscription = null;
    }

    // Empty and keyword queries use different sources. In both cases the mapping step runs on the
    // io scheduler and results reach the two subscriber callbacks on the main thread.
    subscription = (StringUtils.isEmpty(query) ?
            Observable.create(new CallbackDispatcher(this, 6), Emitter.BackpressureMode.BUFFER) :
            Observable.create(new com.applovin.exoplayer2.a.j0_2(2, this, query), Emitter.BackpressureMode.BUFFER))
            .observeOn(Schedulers.io())
            .map(new com.applovin.exoplayer2.e.b.c_2(this, 6)::call_2)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new com.applovin.exoplayer2.a.c0_2(this, 4),
                    new com.applovin.exoplayer2.h.KindCallbacks(this, 6));
  }

  @Override
  public void onDestroy() {
    if (items != null) {
      items.clear();
      items = null;
    }

    query = null;
    offset = 0;

    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
      subscription = null;
    }

    GifSearchView view = (GifSearchView) getView();
    if (view != null && view.getHostContext() != null) {
      // The host context is cast to ForumActivity here, so the view must be hosted by one.
      KeyboardUtils.hideKeyboard(view.getHostContext(), ((ForumActivity) view.getHostContext()).getCurrentFocus());
    }
  }

  public void onResults(final List<GifItem> items) {
    final GifSearchView view = (GifSearchView) getView();

    if (view == null || view.getHostContext() == null) {
      return;
    }

    loading = false;

    // When m_2.G(items) holds, a first page either clears the list for trending or shows no
    // results for a keyword search. A later page shows the load-more error instead.
    if (androidx.room.m_2.G(items)) {
      if (offset == 0) {
        if (StringUtils.isEmpty(query)) {
          view.clearItems();
        } else {
          view.showNoResults();
        }
      } else {
        view.showLoadMoreError();
      }
    } else {
      if (offset == 0) {
        view.clearItems();
        if (StringUtils.isEmpty(query)) {
          // Only trending pages are cached, so a later empty query can show them without a
          // request.
          this.items = items;
        }
        view.setItems(items);
      } else {
        view.addItems(items);
      }
      // A page of 30 adds 25 to offset, and a page of 10 adds 10.
      offset += Math.min(items.size(), 25);
    }
  }

}
