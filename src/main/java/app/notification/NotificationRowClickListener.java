package app.notification;

import android.view.View;

import app.base2.BaseActivity;
import app.feed.cards.FeedAdapter;

/**
 * A tap on a notification row of the feed list opens the notification, as a tap in the
 * notification tab does.
 */
public final class NotificationRowClickListener implements View.OnClickListener {
    public final NotificationItemBinder.ViewHolder holder;
    public final FeedAdapter adapter;

    public NotificationRowClickListener(NotificationItemBinder.ViewHolder holder, FeedAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        new NotificationTabActions((BaseActivity) adapter.activity).onNotificationClick(holder.notificationData);
        adapter.notifyDataSetChanged();
    }
}
