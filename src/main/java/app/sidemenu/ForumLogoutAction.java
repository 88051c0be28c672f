/*
 * Rx action run on logout that clears the forum's logged-in state in the sliding menu. It posts a
 * del_or_logout_forum event carrying the forum id. It then resets the current tab to 0, rebuilds
 * the tabs and marks the user as logged out.
 */
package app.sidemenu;

import app.util.RequestParams;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import rx.functions.Action1;

public final class ForumLogoutAction implements Action1
{
    public final SlidingMenuActivity activity;

    public ForumLogoutAction(SlidingMenuActivity slidingMenuActivity)
    {
        activity = slidingMenuActivity;
    }

    public final void call(Object obj)
    {
        // The Boolean value is not read; the reference is immediately replaced by the activity.
        obj = (Boolean)obj;
        obj = activity;
        // The forum id is read before the tabs are reset, and it keys the logout event as
        // "forumid".
        String s = ((SlidingMenuActivity) (obj)).forumStatus.getForumId();
        RequestParams requestparams = new RequestParams("com.syledor.tapatalkpro.activity|del_or_logout_forum");
        requestparams.put(s, "forumid");
        kotlin.reflect.q_2.postEvent(requestparams);
        ((SlidingMenuActivity) (obj)).currentTabId = 0;
        ((SlidingMenuActivity) (obj)).initTabs();
        ((SlidingMenuActivity) (obj)).updateLoginState(false);
    }
}
