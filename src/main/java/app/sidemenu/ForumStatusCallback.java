/*
 * Callback for a forum status load that opens a thread in the sliding menu activity. It always
 * uses the activity's own forum status rather than the one it is given.
 */
package app.sidemenu;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.forum.ForumStatus;
import app.util.ForumStatusLoader;

public final class ForumStatusCallback
    implements ForumStatusLoader.StatusCallback
{
    public final SlidingMenuActivity activity;

    public ForumStatusCallback(SlidingMenuActivity slidingMenuActivity)
    {
        activity = slidingMenuActivity;
    }

    public final void onStatusResult(ForumStatus forumstatus, String s)
    {
        SlidingMenuActivity slidingmenuactivity = activity;
        // The forumstatus argument is ignored; only the string s from the result is used, together
        // with the activity's current forumStatus.
        ThreadOpener.openThread(slidingmenuactivity, slidingmenuactivity.forumStatus, s);
    }
}
