/*
 * Parses a forum notification reply and pushes it into the NotificationFragment held by the
 * loader's callback holder. A parse exception or a null result becomes an empty Notification. The
 * fragment therefore still shows either its empty state or the new items, and its refresh
 * indicator is stopped. When the loader has no callback holder, the parsed result is discarded.
 */
package app.social;

import android.view.View;

import com.syledor.tapatalkpro.bean.Notification;
import com.melvodex.base.network.action.AjaxClient;

import org.json.JSONObject;

import app.notification.NotificationFragment;
import parser.GvlComparator;

public final class NotificationCallback extends AjaxClient.ResultCallback
{
    public final ForumInitiateLoader loader;
    
    public NotificationCallback(ForumInitiateLoader loader, String forumId)
    {
        this.loader = loader;
    }
    
    @Override
    public final void onSuccess(Object response)
    {
        ForumInitiateLoader loader = this.loader;
        Notification notification;
        try
        {
            loader.getClass();
            // The cast assumes a JSONObject. Any other type throws ClassCastException, which the
            // catch below turns into an empty Notification.
            notification = GvlComparator.parseNotification(((JSONObject)response).optJSONObject("data"));
            if (notification == null)
                notification = new Notification();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            notification = new Notification();
        }
        ForumInitiateLoader.InitiateCallbackHolder holder = loader.callback;
        if (holder != null)
        {
            // The holder must be the callback wrapper set by the loader's second constructor,
            // whose owner is the fragment.
            NotificationFragment fragment = (NotificationFragment)((androidx.room.OwnerCallbacks)holder).owner;
            int defaultFlag = NotificationFragment.defaultFlag;
            fragment.getClass();
            if (androidx.room.m_2.G(notification.getNotificationDatas()))
                fragment.adapter.showEmptyState(0, "forum_notification", null, null);
            else 
            {
                fragment.unreadLayout.setVisibility(View.VISIBLE);
                // Existing items are replaced rather than appended to.
                fragment.adapter.getItems().clear();
                fragment.adapter.getItems().addAll(notification.getNotificationDatas());
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
