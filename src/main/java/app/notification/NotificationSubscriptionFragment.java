/*
 * Specializes the shared notification list for the subscription tab. On activity creation it sets
 * the tab type and adapter, shows cached items, attaches scroll handling and then refreshes.
 * Incoming events either mark everything read or rebind the list. A nested background task looks
 * up stored push records of types "newtopic" and "sub", cancels each system notification id a
 * record could have been posted under, and then deletes that record.
 */
package app.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvodex.base.cache.dao.PushNotificationDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.PushNotification;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.util.PriorityRunnable;
import app.util.RequestParams;

public class NotificationSubscriptionFragment extends NotificationListFragment {
    /**
     * Assigned by the cancel task, so it stays null until that task has run.
     */
    public NotificationManager notificationManager;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tabType = "notification_subscription";
        // The adapter must exist before setupRecyclerView and the cached load, so that rows have
        // somewhere to go.
        adapter = new NotificationAdapter(activity, "notification_subscription", this, this);
        setupRecyclerView();
        loadCachedNotifications();
        // The listener is attached after setup because it needs the layout manager.
        recyclerView.addOnScrollListener(new NotificationScrollListener(this,layoutManager));
        refreshList();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onEvent(RequestParams params) {
        super.onEvent(params);
        // The parent handles every event first, and this branch only adds the tab-specific
        // reactions.
        if ("com.syledor.tapatalkpro.activity|mark_notification_allread".equals(params.getQuery())) {
            params.getQuery();
            markAllRead();
        } else if ("com.syledor.tapatalkpro.activity|recommendations_setting".equals(params.getQuery())) {
            //update RecyclerView items
            if (this.adapter != null) {
                // Rebinds all rows because the event carries no item position.
                adapter.notifyDataSetChanged();
            }
        }
    }

    // Cancels shown subscription notifications and deletes their stored push data.
    public static final class CancelSubscriptionNotificationsTask extends PriorityRunnable {
        /**
         * Held weakly so a queued task does not keep a destroyed fragment alive.
         */
        public final WeakReference<NotificationSubscriptionFragment> activityRef;

        public CancelSubscriptionNotificationsTask(NotificationSubscriptionFragment fragment) {
            super(2);
            this.activityRef = new WeakReference<>(fragment);
        }

        @Override
        public final void run() {
            super.run();
            // Does nothing if the fragment has been collected or has lost its activity.
            if (activityRef.get() != null && activityRef.get().activity != null) {
                PushNotificationDao pushDataDao = TkForumDaoCore.getPushNotificationDao();
                ArrayList<String> types = new ArrayList<>();
                types.add("newtopic");
                types.add("sub");
                ArrayList<PushNotification> mList = pushDataDao.getSubPushDataByTypes(types);
                this.activityRef.get().notificationManager = (NotificationManager) this.activityRef.get().activity.getSystemService(Context.NOTIFICATION_SERVICE);
                if (mList != null) {
                    // Each record is cancelled under four ids, each the hashCode of a string
                    // concatenation. For example, forum chat id "12", did "34" and type "sub" give
                    // "1234sub" for the first id. Cancelling an id that was never posted has no
                    // effect.
                    for (int i = 0; i < mList.size(); ++i) {
                        PushNotification mPushData = mList.get(i);
                        String stag = mPushData.getForum_chat_id() + mPushData.getDid() + mPushData.getType();
                        int tagHashCode = stag.hashCode();
                        this.activityRef.get().notificationManager.cancel(tagHashCode);
                        String notification_channel_id = mPushData.getForum_chat_id() + mPushData.getRoom_type() + mPushData.getType();
                        int channel_notification_id = notification_channel_id.hashCode();
                        this.activityRef.get().notificationManager.cancel(channel_notification_id);
                        stag = mPushData.getForum_chat_id() + mPushData.getDid() + mPushData.getPushId() + mPushData.getType();
                        tagHashCode = stag.hashCode();
                        this.activityRef.get().notificationManager.cancel(tagHashCode);
                        stag = mPushData.getForum_chat_id() + mPushData.getSubfid() + mPushData.getType();
                        tagHashCode = stag.hashCode();
                        this.activityRef.get().notificationManager.cancel(tagHashCode);
                        // A record is deleted only after all four of its cancels, one record at a
                        // time.
                        pushDataDao.delSubPushDataById(mPushData.getId());
                    }
                }
            }
        }
    }
}
