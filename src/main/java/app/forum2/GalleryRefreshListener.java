package app.forum2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syledor.tapatalkpro.activity.forum.feed.FeedGalleryActivity;

/**
 * A {@link SwipeRefreshLayout.OnRefreshListener} that reloads the gallery feed
 * from the first page when it is swiped.
 *
 * <p>If the feed is already refreshing, the swipe is ignored to avoid duplicate work;
 * otherwise a new load from page 1 is started.
 *
 * Uses {@link FeedGalleryActivity} to trigger and manage refresh logic.
 */
public final class GalleryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  public final FeedGalleryActivity activity;

  /**
   * Constructs a new {@link GalleryRefreshListener}.
   *
   * @param activity The {@link FeedGalleryActivity} that owns the gallery feed.
   */
  public GalleryRefreshListener(FeedGalleryActivity activity) {
    this.activity = activity;
  }

  /**
   * Ignored while a refresh is in flight; otherwise state resets so paging restarts from page 1
   * and the end marker is cleared.
   */
  @Override
  public void onRefresh() {
    int type = FeedGalleryActivity.TYPE;
    if (!activity.refreshing) {
      // Restarts loading from the first page.
      activity.refreshing = true;
      activity.reachedEnd = false;
      activity.page = 1;
      activity.loadPage(1);
    }
  }
}
