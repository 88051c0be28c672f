/*
 * Callback for a forum status load that opens a thread in the sliding menu activity. It uses the
 * ForumStatus delivered with the result.
 */
package app.sidemenu;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.forum.ForumStatus;
import app.util.ForumStatusLoader;

public final class ForumStatusAction
    implements ForumStatusLoader.StatusCallback
{
    public final SlidingMenuActivity activity;

    public ForumStatusAction(SlidingMenuActivity slidingMenuActivity)
    {
        activity = slidingMenuActivity;
    }

    public final void onStatusResult(ForumStatus forumstatus, String s)
    {
        // The loaded status and the string result go straight to ThreadOpener, with this activity
        // as the host.
        ThreadOpener.openThread(activity, forumstatus, s);
    }
}
