package app.sidemenu;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumInfoLoader;

import java.util.ArrayList;

public final class ForumListCallback
    implements ForumInfoLoader.ForumCacheCallback
{
    public final SlidingMenuActivity activity;

    public ForumListCallback(SlidingMenuActivity slidingMenuActivity)
    {
        activity = slidingMenuActivity;
    }

    /**
     * Uses only the first forum loaded; an empty list closes the activity.
     */
    public final void onForumsLoaded(ArrayList<MelvodexForum> arraylist)
    {
        if (arraylist.size() > 0)
        {
            // The directory's copy has no account and no extension (its parser reads a blank key):
            // the forum keeps the ones it logged in with.
            if (activity.forumStatus.melvodexForum != null) {
                arraylist.get(0).setForumAccount(activity.forumStatus.melvodexForum.getForumAccount());
                arraylist.get(0).setExt(activity.forumStatus.melvodexForum.getExt());
            }
            activity.melvodexForum = arraylist.get(0);
            activity.forumStatus.melvodexForum = activity.melvodexForum;
            // and what the forum's config tells (version, API level, conversations, push), as ForumStatus.setConfig copies it
            activity.forumStatus.getConfig().copyPropertyToForum(activity.melvodexForum);
            // Fetches the support action bar lazily if it was not cached yet.
            if (activity.actionBar == null)
            {
                activity.actionBar = activity.getSupportActionBar();
            }
            // The toolbar is set up before the title is set and forum loading starts.
            activity.setupToolbar(activity.toolbar);
            activity.actionBar.setTitle(activity.melvodexForum.getName());
            activity.setupForum(activity);
            activity.loadForumData();
            return;
        } else
        {
            activity.finish();
            return;
        }
    }
}
