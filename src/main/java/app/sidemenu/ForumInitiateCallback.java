/*
 * Applies the forum's initiate data to the sliding menu activity once it has loaded. It updates
 * the notification badge, copies the invite, welcome, owner, adult and link flags onto the
 * activity's forum, and saves that forum through ForumManager. It then rebuilds the options menu
 * and posts an "update_welcome_message" event carrying the forum id and welcome message.
 */
package app.sidemenu;

import android.view.View;
import android.widget.TextView;

import app.social.ForumInitiateLoader;
import app.forum.ForumManager;
import com.syledor.tapatalkpro.bean.ForumInitiateData;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import app.util.RequestParams;

public final class ForumInitiateCallback
    implements ForumInitiateLoader.InitiateListener
{
    public final SlidingMenuActivity activity;

    public ForumInitiateCallback(SlidingMenuActivity slidingMenuActivity)
    {
        activity = slidingMenuActivity;
    }

    public final void onInitiateData(ForumInitiateData foruminitiatedata)
    {
        // A failed parse hands null: nothing to show.
        if (foruminitiatedata == null)
        {
            return;
        }
        // The badge is touched only for a positive unread count; with zero unread, the badge keeps
        // whatever visibility and text it already had.
        if (foruminitiatedata.getUnreadNotificationCount() > 0)
        {
            int i = foruminitiatedata.getUnreadNotificationCount();
            TextView view = activity.notificationBadge;
            // The badge view can be null, for example when the layout has no badge; in that case
            // the count is skipped but the forum fields below are still updated.
            if (view != null)
            {
                if (i == 0)
                {
                    view.setVisibility(View.GONE);
                } else
                {
                    view.setVisibility(View.VISIBLE);
                }
                view = activity.notificationBadge;
                String s;
                // Counts above 99 are capped for display: 150 shows "99+", while 42 shows "42".
                if (i > 99)
                {
                    s = "99+";
                } else
                {
                    s = android.support.v4.media.d_2.concat(i, "");
                }
                view.setText(s);
            }
        }
        // These setters write onto the activity's shared forum object, so the ForumManager update
        // below stores the new values.
        activity.forumStatus.setTtInvite(foruminitiatedata.isTtInvite());
        activity.forumStatus.melvodexForum.setWelcomeMessage(foruminitiatedata.getWelcomeMessage());
        activity.forumStatus.melvodexForum.setEnableWelcomeMessage(foruminitiatedata.isEnableWelcomeMessage());
        activity.forumStatus.melvodexForum.setOwner(foruminitiatedata.isOwner());
        activity.forumStatus.melvodexForum.setAdultForum(foruminitiatedata.isAdultForum());
        activity.forumStatus.melvodexForum.setEnableRLink(foruminitiatedata.isRLinkEnabled());
        ForumManager.Holder.instance.updateForum(activity.forumStatus.melvodexForum);
        // The options menu is rebuilt after the forum flags change, so menu items read the new
        // owner and link values.
        activity.invalidateOptionsMenu();
        int j = activity.forumStatus.getId();
        String welcomeMessage = foruminitiatedata.getWelcomeMessage();
        // The event carries the forum's numeric id under "forumid" and the welcome message under
        // "param_forum_welcome_message".
        RequestParams requestparams = new RequestParams("update_welcome_message");
        requestparams.put(j, "forumid");
        requestparams.put(welcomeMessage, "param_forum_welcome_message");
        kotlin.reflect.q_2.postEvent(requestparams);
    }
}
