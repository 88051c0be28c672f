/*
 * Scroll listener for the feed list with two jobs. When the endless-scroll base asks for the next
 * page, it appends a loading item and starts a feed load, unless the end was reached or a load is
 * already running. On each scroll it scans the visible rows for the VIP ads card. When it first
 * finds that card, it logs an analytics event and sets the fragment's dismissed flag, which stops
 * further logging.
 */
package app.feed;

import androidx.recyclerview.widget.RecyclerView;

import app.follow2.EndlessScrollListener;
import app.util.DebugLog;

import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager;
import com.melvodex.base.analytics.MelvodexTracker;

public final class VipAdsScrollListener extends EndlessScrollListener {

    public final FeedFragment fragment;

    public VipAdsScrollListener(FeedFragment fragment, CustomizeLinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public final void loadNextPage() {
        if (!fragment.getReachedEnd() && !fragment.getLoading()) {
            // The loading item is appended before the load starts, so it is already in the list
            // while the load runs.
            fragment.adapter.addMelvodexLoading();
            fragment.loadFeed(false);
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }

    @Override
    public final void onScrolled(RecyclerView view, int x, int y) {
        super.onScrolled(view, x, y);
        try {
            // dismissed also serves as the logged-once flag, and a fragment that is not visible
            // logs nothing.
            if (!fragment.dismissed && fragment.isVisible()) {
                int startPosition = fragment.getLayoutManager().findFirstVisibleItemPosition();
                int endPosition = fragment.getLayoutManager().findLastVisibleItemPosition();
                // Both ends of the visible range are included in the scan.
                for (int i = startPosition; i <= endPosition; i++) {
                    if ("item_vip_ads".equals(fragment.adapter.getItem(i))) {
                        fragment.dismissed = true;
                        MelvodexTracker.getInstance().logEvent("Feed View VIP Card");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the scan is logged, and scrolling goes on.
            DebugLog.logError(e);
        }
    }
}
