package app.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.melvodex.base.cache.dao.PushNotificationDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.PushNotification;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import app.util.PriorityRunnable;
import app.util.RequestParams;

/**
 * The "You" tab: what others did to the user's posts (likes, quotes, mentions, thanks, awards).
 */
public class YouNotificationListFragment extends NotificationListFragment {

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tabType = "notification_you";
        adapter = new NotificationAdapter(activity, "notification_you", this, this);
        setupRecyclerView();
        loadCachedNotifications();
        recyclerView.addOnScrollListener(new NotificationScrollListener(this, layoutManager));
        refreshList();
    }

    /** "Mark all read" on the tab bar: the rows shown read too, as on the Subscriptions tab. */
    @Override
    public void onEvent(RequestParams params) {
        super.onEvent(params);
        if ("com.syledor.tapatalkpro.activity|mark_notification_allread".equals(params.getQuery())) {
            markAllRead();
        }
    }

    // Cancels the shown notifications of the You types and deletes their stored push data, the
    // same way the Subscriptions tab does for its types.
    public static final class CancelPushNotificationsTask extends PriorityRunnable {
        public final WeakReference<AccountEntryActivity> activityRef;

        public CancelPushNotificationsTask(AccountEntryActivity activity) {
            super(2);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void run() {
            super.run();
            AccountEntryActivity activity = activityRef.get();
            if (activity == null) return;
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            PushNotificationDao pushDataDao = TkForumDaoCore.getPushNotificationDao();
            ArrayList<String> types = new ArrayList<>(Arrays.asList("tag", "like", "quote", "thank", "award"));
            for (PushNotification p : pushDataDao.getSubPushDataByTypes(types)) {
                notificationManager.cancel((p.getForum_chat_id() + p.getDid() + p.getType()).hashCode());
                notificationManager.cancel((p.getForum_chat_id() + p.getRoom_type() + p.getType()).hashCode());
                notificationManager.cancel((p.getForum_chat_id() + p.getDid() + p.getPushId() + p.getType()).hashCode());
                pushDataDao.delSubPushDataById(p.getId());
            }
        }
    }
}
