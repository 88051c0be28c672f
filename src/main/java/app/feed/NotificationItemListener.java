/*
 * Turns the notification adapter's NotificationTabListener callbacks into card actions on the
 * holder's callback. Each method looks up the item at the given position in the holder's adapter.
 * Only a NotificationData item leads to a report, which uses one fixed CardActionName per method;
 * other item types are ignored. The action is fixed by the method, not by its name: selecting
 * reports the long-click action, unselecting the avatar click, a single unread change the item
 * click, and the two-index variant the nested-item click.
 */
package app.feed;

import app.notification.NotificationTabListener;

import com.syledor.tapatalkpro.bean.NotificationData;
import com.syledor.tapatalkpro.directory.feed.CardActionName;

public final class NotificationItemListener implements NotificationTabListener {
    public final TrendingCardViewHolder holder;

    public NotificationItemListener(TrendingCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onTabSelected(int position) {
        // holder.adapter is read at event time, so it is already assigned even though this
        // listener is built inside the holder's constructor. The position must lie inside the item
        // list, because get throws for an index out of range.
        Object item = holder.adapter.getItems().get(position);
        if (item instanceof NotificationData) {
            NotificationData notification = (NotificationData) item;
            holder.callback.onCardAction(CardActionName.TrendingCard_ForumFeed_Notification_Item_LongClick, notification, position);
        }
    }

    @Override
    public final void onTabUnselected(int position) {
        Object item = holder.adapter.getItems().get(position);
        if (item instanceof NotificationData) {
            NotificationData notification = (NotificationData) item;
            holder.callback.onCardAction(CardActionName.TrendingCard_ForumFeed_Notification_Avatar_Click, notification, position);
        }
    }

    @Override
    public final void onUnreadCountChanged(int position) {
        Object item = holder.adapter.getItems().get(position);
        if (item instanceof NotificationData) {
            NotificationData notification = (NotificationData) item;
            holder.callback.onCardAction(CardActionName.TrendingCard_ForumFeed_Notification_Item_Click, notification, position);
        }
    }

    @Override
    public final void onUnreadCountsChanged(int parentPosition, int childPosition) {
        Object item = holder.adapter.getItems().get(parentPosition);
        if (item instanceof NotificationData) {
            NotificationData notification = (NotificationData) item;
            // The item is found by parentPosition, but childPosition is the value reported. The
            // receiver therefore gets the nested index, not the row index.
            holder.callback.onCardAction(CardActionName.TrendingCard_ForumFeed_Notification_NestedItem_Click, notification, childPosition);
        }
    }
}
