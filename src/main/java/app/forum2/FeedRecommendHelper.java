/*
 * Opens the forum behind a recommendation item from the home feed.
 */
package app.forum2;

import app.feed.HomeFeedAdapter;
import app.thread.ForumIntentBuilder;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;
import com.melvodex.base.model.MelvodexForum;

public final class FeedRecommendHelper {
    public static void openRecommendedForum(Object item, AccountEntryActivity iphoneTypeDef_activity, HomeFeedAdapter homeFeedAdapter) {
        // Items of any other type, including null, are ignored.
        if (item instanceof FeedRecommendDataModel) {
            MelvodexForum recommendTf = homeFeedAdapter.getMelvodexForum(((FeedRecommendDataModel)item).getForumID());
            // When the adapter finds no forum for the item's forum ID, nothing is opened.
            if (recommendTf != null) {
                ForumIntentBuilder forumIntentBuilder = new ForumIntentBuilder(iphoneTypeDef_activity, recommendTf);
                // defaultClick is set before open() so the builder already holds 2002 when it
                // opens the forum.
                forumIntentBuilder.defaultClick = 2002;
                forumIntentBuilder.open();
            }
        }
    }
}
