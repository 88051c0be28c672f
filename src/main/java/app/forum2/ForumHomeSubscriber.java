package app.forum2;

import app.ads.Slot;

import rx.Subscriber;

/**
 * Subscriber for the Forum Home feed that handles one loaded page of data.
 * <p>
 * Delegates result processing to the associated {@link ForumFeedFragment}.
 */
public final class ForumHomeSubscriber extends Subscriber<Slot> {
  public final ForumFeedFragment forumHome;

  /**
   * @param forumHome The fragment that receives the loaded data.
   */
  public ForumHomeSubscriber(ForumFeedFragment forumHome) {
    this.forumHome = forumHome;
  }

  /**
   * Called when paginated data loading is completed.
   * <p>Resets indicators to allow further scrolling</p>
   */
  @Override
  public void onCompleted() {
    forumHome.busy = false; // Allow to continue scrolling down.
  }

  /**
   * Handles an error during pagination.
   * Cleans up loading placeholder and resets state for retry.
   *
   * @param e The error encountered.
   */
  @Override
  public void onError(Throwable e) {
    forumHome.adapter.removeMelvodexLoading();
    forumHome.busy = false;
  }

  /**
   * Processes a new page of data and inserts it into the UI.
   * Delegates to {@link ForumFeedFragment#handleCardData(Slot)}
   * and {@link ForumFeedFragment#insertInlineCards(ForumFeedFragment)}.
   *
   * @param card The next segment of card data, possibly null.
   */
  @Override
  public void onNext(Slot card) {
    forumHome.adapter.removeMelvodexLoading();
    if (card != null) {
      forumHome.handleCardData(card);
    }
    ForumFeedFragment.insertInlineCards(forumHome);
  }
}
