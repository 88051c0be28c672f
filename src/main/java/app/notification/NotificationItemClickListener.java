package app.notification;

import android.view.View;

import com.syledor.tapatalkpro.bean.NotificationData;
import com.syledor.tapatalkpro.bean.SytariaDisplayItemBean;

/**
 * A tap on one topic of a grouped notification row opens that topic.
 */
public final class NotificationItemClickListener implements View.OnClickListener {
    public final NotificationItemBinder binder;
    public final NotificationData notificationData;
    public final SytariaDisplayItemBean displayItem;

    public NotificationItemClickListener(NotificationItemBinder binder, NotificationData notificationData, SytariaDisplayItemBean displayItem) {
        this.binder = binder;
        this.notificationData = notificationData;
        this.displayItem = displayItem;
    }

    @Override
    public void onClick(View v) {
        new NotificationHandler(binder.activity, null).openNotificationTarget(notificationData, notificationData.getDisplayItemList().indexOf(displayItem));
    }
}
