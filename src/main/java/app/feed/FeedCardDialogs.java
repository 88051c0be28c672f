/*
 * Click handler for dismissing a feed card at a fixed adapter position. Recommendation data tied
 * to a specific forum is simply removed from the list. Other data also records the dismissal time
 * in default shared preferences and drops a cached recommendation entry before the card is
 * removed.
 */
package app.feed;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;

import app.cache.CacheManager;

public final class FeedCardDialogs implements DialogInterface.OnClickListener {
    public final Object data;
    public final Activity activity;
    public final HomeFeedAdapter callback;
    public final int position;

    public FeedCardDialogs(int position, AccountEntryActivity activity, HomeFeedAdapter callback, Object data) {
        this.data = data;
        this.activity = activity;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object data = this.data;
        boolean isForumFeed = data instanceof FeedRecommendDataModel;
        HomeFeedAdapter callback = this.callback;
        if (isForumFeed)
        {
            FeedRecommendDataModel model = (FeedRecommendDataModel) data;
            // A forum-specific recommendation (forum id other than "global") returns here,
            // skipping the preference write and cache removal.
            if (!"global".equals(model.getForumID()))
            {
                model.getFeedId();
                callback.removeCardAt(position);
                return;
            }
        }
        if (callback != null)
        {
            Activity activity = this.activity;
            // Stores the current time under show_feed_recommend_forums_card, so other code can
            // read when the card was last dismissed.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("show_feed_recommend_forums_card", System.currentTimeMillis()).apply();
            String key = androidx.datastore.preferences.core.c_2.t("feedlist_recommend_forum_data_cache_key660");
            // Cache removal failures are swallowed so that the card is still removed below.
            try {
                CacheManager.getInstance(activity).remove(key);
            } catch (Exception e) {
            }
        }
        callback.removeCardAt(position);
    }
}
