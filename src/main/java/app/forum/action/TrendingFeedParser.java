/*
 * Reads a feed page's "topics" array into a ForumSnapshot. Its extras hold trending topics and
 * blog items in the order received, and other feed types are dropped. Only extras is filled; the
 * snapshot's other fields keep their defaults.
 */
package app.forum.action;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.ForumSnapshot;
import app.util.JsonObjectReader;
import androidx.datastore.preferences.core.c_2;
import kotlin.reflect.q_2;

public final class TrendingFeedParser {
    public final Context context;

    public interface Listener {
    }

    public TrendingFeedParser(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    public static ForumSnapshot parseTopics(TrendingFeedParser trendingFeedParser, JSONObject jSONObject) {
        JSONArray optJSONArray = jSONObject.optJSONArray("topics");
        // A missing topics array gives null, while an empty one gives a snapshot with an empty
        // extras list.
        if (optJSONArray == null) {
            return null;
        }
        ArrayList<Object> arrayList = new ArrayList<>();
        for (int i = 0; i < optJSONArray.length(); i++) {
            JSONObject jSONObject2 = optJSONArray.optJSONObject(i);
            String feedType = new JsonObjectReader(jSONObject2).getString("feed_type");
            if ("trending".equals(feedType)) {
                // Results are added without a null check, so a null from either call ends up in
                // the list as null.
                arrayList.add(q_2.parseFeedTopic(trendingFeedParser.context, jSONObject2));
            } else if ("blog".equals(feedType)) {
                arrayList.add(c_2.s(jSONObject2));
            }
        }
        ForumSnapshot forumSnapshot = new ForumSnapshot();
        forumSnapshot.extras = arrayList;
        return forumSnapshot;
    }
}
