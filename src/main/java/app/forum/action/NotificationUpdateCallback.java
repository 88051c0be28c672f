/*
 * On any successful ajax reply, ignores the reply itself. It posts an update_notificationdata
 * event carrying the NotificationData given at construction, stored under the key
 * notification_data.
 */
package app.forum.action;

import com.syledor.tapatalkpro.bean.NotificationData;
import com.melvodex.base.network.action.AjaxClient;

import app.util.RequestParams;
import kotlin.reflect.q_2;

public final class NotificationUpdateCallback extends AjaxClient.ResultCallback {
    public final NotificationData notificationData;

    public NotificationUpdateCallback(NotificationData data) {
        this.notificationData = data;
    }

    @Override
    public final void onSuccess(Object result) {
        RequestParams params =
                new RequestParams("com.syledor.tapatalkpro.activity|update_notificationdata");
        params.put2(notificationData, "notification_data");
        q_2.postEvent(params);
    }
}
