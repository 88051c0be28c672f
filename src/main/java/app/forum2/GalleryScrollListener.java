package app.forum2;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.activity.forum.feed.FeedGalleryActivity;

/**
 * Scroll listener for the {@link FeedGalleryActivity}.
 *
 * <p>Detects when the user has scrolled to the bottom of the feed and triggers loading
 * the next page using {@link FeedGalleryActivity#loadPage(int)}.
 *
 * <p>Scrolling downward is required to trigger fetching.
 */
public final class GalleryScrollListener extends RecyclerView.OnScrollListener {
  public final FeedGalleryActivity activity;

  /**
   * Creates a new GalleryScrollListener.
   *
   * @param activity The {@link FeedGalleryActivity} bound to the listener.
   */
  public GalleryScrollListener(FeedGalleryActivity activity) {
    this.activity = activity;
  }

  /**
   * Triggers pagination when scrolling down and bottom is reached.
   *
   * @param recyclerView The RecyclerView emitting the scroll event.
   * @param dx Horizontal scroll delta.
   * @param dy Vertical scroll delta.
   */
  @Override
  public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);

    // Upward scroll is not considered a pagination event.
    if (dy <= 0) return;
    // A next page is already loading.
    if (activity.loadingMore) return;

    int first;
    int[] eyes1 = new int[2];
    // Last visible item position of each of the two spans.
    int[] lastItemPositions = activity.layoutManager.findLastVisibleItemPositions(eyes1);
    // Smaller of the two spans' last visible positions.
    first = Math.min(lastItemPositions[0], lastItemPositions[1]);
    // Bottom is reached when the lower last-visible position plus the visible child count meets
    // the total item count.
    final boolean checkBottom =
        (first + activity.layoutManager.getChildCount()) >= activity.layoutManager.getItemCount();

    // Do not load more while refreshing or after the end has been reached.
    if (checkBottom && (!activity.refreshing) && (!activity.reachedEnd)) {
      // The page is incremented before loading, and loadingMore blocks re-entry until the activity
      // clears it.
      activity.onLoadMore();
      activity.page++;
      activity.loadingMore = true;
      activity.adapter.addMelvodexLoading();
      activity.loadPage(activity.page);
    }
  }

  /**
   * Forwards scroll state changes to the superclass.
   *
   * @param recyclerView The RecyclerView emitting the state change.
   * @param newState The new scroll state (e.g., idle, dragging, settling).
   */
  @Override
  public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
  }

}
