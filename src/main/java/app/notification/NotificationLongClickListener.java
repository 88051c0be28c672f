package app.notification;

import android.view.View;

import app.base2.BaseActivity;
import app.feed.cards.FeedAdapter;

/**
 * A long press on a notification row of the feed list offers the row's actions.
 */
public final class NotificationLongClickListener implements View.OnLongClickListener {
    public final NotificationItemBinder.ViewHolder holder;
    public final FeedAdapter adapter;

    public NotificationLongClickListener(NotificationItemBinder.ViewHolder holder, FeedAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        new NotificationTabActions((BaseActivity) adapter.activity).createActionDialog(holder.notificationData, false).show();
        return true;
    }
}
