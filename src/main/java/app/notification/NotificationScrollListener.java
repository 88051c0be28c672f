/*
 * Requests the next page of notifications from NotificationListFragment whenever
 * EndlessScrollListener calls loadNextPage, using the fragment's isLoadComplete and isRefreshing
 * flags to avoid overlapping loads.
 */
package app.notification;

import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager;

import app.follow2.EndlessScrollListener;

public final class NotificationScrollListener extends EndlessScrollListener {

    public final NotificationListFragment controller;

    public NotificationScrollListener(NotificationListFragment controller,
                                      CustomizeLinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.controller = controller;
    }

    @Override
    public final void loadNextPage() {
        NotificationListFragment controller = this.controller;
        // Nothing happens once all pages are loaded or while a load is running. isRefreshing is
        // set before the request, so further scroll events wait until it is false again, and
        // lastFeedId serves as the page cursor.
        if (!controller.isLoadComplete && !controller.isRefreshing) {
            controller.adapter.addMelvodexLoading();
            controller.isRefreshing = true;
            controller.loadNotifications(controller.lastFeedId);
        }
    }
}
