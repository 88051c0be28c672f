package app.forum2;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.UiUtils;

import app.ads.LazyPostContentBuilder;

import com.melvodex.base.analytics.MelvodexTracker;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;

import app.analytics.Analytics;
import app.util.DebugLog;

/**
 * Scroll listener for the ForumHome feed.
 *
 * <p>Responsible for detecting when the user scrolls near the bottom of the feed and triggering
 * the loading of additional data.
 *
 * Used by: {@link ForumFeedFragment}
 */
public final class ForumHomeScrollListener extends RecyclerView.OnScrollListener {
    public final ForumFeedFragment forumHome;

    /**
     * Constructs a new scroll listener for the ForumHome feed.
     *
     * @param forumHome The fragment that owns this scroll listener.
     */
    public ForumHomeScrollListener(ForumFeedFragment forumHome) {
        this.forumHome = forumHome;
    }

    /**
     * When the scroll becomes idle, passes the adapter's welcome message to UiUtils.updateImageVisibility.
     */
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LazyPostContentBuilder welcomeMessage = forumHome.adapter.welcomeMessage;
            if (welcomeMessage != null) {
                UiUtils.updateImageVisibility(forumHome.activity, Arrays.asList(welcomeMessage));
            }
        }
    }

    /**
     * Handles DOWN scroll by checking visibility and triggering pagination when near bottom.
     *
     * @param recyclerView The RecyclerView emitting the scroll event.
     * @param dx Horizontal scroll delta.
     * @param dy Vertical scroll delta; positive means scrolling down.
     */
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only handle downward scrolls.
        if (dy <= 0) { return; }
        // Do not trigger more loads if one is already in progress.
        if (forumHome.busy) { return; }
        try {
            // Tracks visible VIP cards only once.
            if (!forumHome.hasPendingRequest) {
                forumHome.hasPendingRequest = true;
                // Scans the visible range inclusive of both ends.
                for (int i = forumHome.layoutManager.findFirstVisibleItemPosition(),
                     n = forumHome.layoutManager.findLastVisibleItemPosition(); i <= n; i++) {
                    if ("item_vip_ads".equals(forumHome.adapter.getItem(i))) {
                        MelvodexTracker.getInstance().logEvent("Forum Home: View VIP Card");
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.logError(e);
        }
        // refreshing is recomputed on every scroll from the placeholder visibility.
        forumHome.refreshing = ForumFeedFragment.isPlaceholderVisible(forumHome);
        // While loading with the placeholder visible, the next feed page loads instead of
        // paginating.
        if (forumHome.loading  && forumHome.refreshing) {
            forumHome.loadNextFeedPage();
            return;
        }

        // Pagination requires login, so noPermission is always false here.
        if (forumHome.forumStatus.isLogin()
            && !forumHome.reachedEnd) {
            final boolean noPermission =
                    !(forumHome.forumStatus.isLogin() || (forumHome.forumStatus.isGuestOkay() && forumHome.forumStatus.isLiteMode()));
            if (!forumHome.busy
                && !forumHome.loading
                && !noPermission
                && !forumHome.reachedEnd) {
                Analytics.trackEvent(forumHome.forumStatus, "forum_home_pagination", true);
                // busy is set before the request starts so later scroll events cannot start a
                // second page load.
                forumHome.busy = true;
                forumHome.prepareNextPage();
                forumHome.page = forumHome.page + 1;
                forumHome.adapter.addMelvodexLoading();
                ((forumHome.forumStatus.isLiteMode()) ? forumHome.loadTrendingTopics() : forumHome.loadLatestTopics())
                        .compose(forumHome.activity.bindUntilEvent(ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new ForumHomeSubscriber(forumHome)
                        );
            }
        }
    }




}
