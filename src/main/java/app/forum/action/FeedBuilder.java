/*
 * Turns a forum feed JSON page into a ForumSnapshot. parseFeed walks the "topics" array and sorts
 * each entry by its feed_type into a mixed list of feed items and a narrower list of plain topics.
 * It takes a paging cursor from the last entry. Along the way it updates cached sytaria image
 * lists from the "sytaria" or "recommend_sub_forums" block and gathers "recommend_forums" into the
 * snapshot. parseBlogs and parseTrending are separate extractors, each capped at five items, and
 * parseFeed also calls them. The application context taken from the activity is shared by the
 * topic and recommendation parsers.
 */
package app.forum.action;

import android.content.Context;

import app.ads.ForumSnapshot;
import app.util.JsonObjectReader;
import androidx.datastore.preferences.core.c_2;
import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.bean.FeedRecommendDataModel;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.Topic;
import feed.FollowForumItem;
import kotlin.reflect.q_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeedBuilder {
    public Listener listener;
    public final Context context;

    public interface Listener {
    }

    public FeedBuilder(SlidingMenuActivity slidingMenuActivity) {
        this.context = slidingMenuActivity.getApplicationContext();
    }

    /**
     * Returns null, not an empty list, when the object is empty or has no "blogs" entries. Entries
     * for which c_2.s returns null are skipped. For example, with eight entries where only the
     * second gives null, the result holds the items from zero-based entries 0, 2, 3, 4 and 5.
     */
    public static ArrayList<BlogListItem> parseBlogs(JSONObject jSONObject) {
        if (JsonObjectReader.isEmptyObject(jSONObject)) {
            return null;
        }
        ArrayList<BlogListItem> arrayList = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray("blogs");
        if (JsonObjectReader.isEmptyArray(optJSONArray)) {
            return null;
        }
        for (int i = 0; i < optJSONArray.length(); i++) {
            BlogListItem blogListItem = c_2.s(optJSONArray.optJSONObject(i));
            if (blogListItem != null) {
                arrayList.add(blogListItem);
            }
            // The cap is checked after each entry, so the loop stops as soon as the fifth item is
            // in and reads no further entries.
            if (arrayList.size() >= 5) {
                break;
            }
        }
        return arrayList;
    }

    /**
     * Collects up to five topics whose feed_type is "trending". It returns null for an empty
     * object or an empty topics array. With no "trending" object, the chained optJSONArray call
     * throws. The catch turns that into an empty list rather than null.
     */
    public static ArrayList<Object> parseTrending(Context context, JSONObject jSONObject) {
        if (JsonObjectReader.isEmptyObject(jSONObject)) {
            return null;
        }
        ArrayList<Object> arrayList = new ArrayList<>();
        try {
            JSONArray optJSONArray = jSONObject.optJSONObject("trending").optJSONArray("topics");
            if (JsonObjectReader.isEmptyArray(optJSONArray)) {
                return null;
            }
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject jSONObject2 = optJSONArray.optJSONObject(i);
                // Entries of other feed types are skipped but still pass the size check below, and
                // topics that come back null are dropped.
                if ("trending".equals(new JsonObjectReader(jSONObject2).getString("feed_type"))) {
                    Topic topic = q_2.parseFeedTopic(context, jSONObject2);
                    if (topic != null) {
                        arrayList.add(topic);
                    }
                }
                if (arrayList.size() >= 5) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Returns null when the object or its "topics" array is missing. An empty topics array still
     * gives a snapshot, with cursor 0 and empty lists.
     */
    public static ForumSnapshot parseFeed(FeedBuilder feedBuilder, JSONObject jSONObject, int forumId) {
        ArrayList<Object> arrayList = new ArrayList<>();
        ArrayList<Topic> arrayList2 = new ArrayList<>();
        if (jSONObject == null) {
            return null;
        }
        // the unread count is read but not used
        jSONObject.optInt("unread_count", 0);
        // The last_page value becomes the snapshot's loaded flag at the end.
        boolean optBoolean = jSONObject.optBoolean("last_page", false);
        JSONArray optJSONArray = jSONObject.optJSONArray("topics");
        if (optJSONArray == null) {
            return null;
        }
        long cursor = 0;
        for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
            JSONObject jSONObject2 = optJSONArray.optJSONObject(i2);
            String feedType = new JsonObjectReader(jSONObject2).optString("feed_type", "");
            // Forum and sytaria follow entries become FollowForumItem, and "people" entries become
            // recommendation models built from both the entry and the whole page. Every other
            // entry goes through parseFeedTopic.
            if (!"follows_forum_feed".equals(feedType) && !"follows_sytaria_feed".equals(feedType)) {
                if ("people".equals(feedType)) {
                    arrayList.add(FeedRecommendDataModel.parseData(feedBuilder.context, jSONObject2, jSONObject));
                } else {
                    Topic topic = q_2.parseFeedTopic(feedBuilder.context, jSONObject2);
                    // Unlike parseTrending, this path adds the topic without a null check, so the
                    // mixed list can hold null entries.
                    arrayList.add(topic);
                    // only plain topic entries go into the topic list
                    switch (feedType) {
                        case "sytaria":
                        case "trendinglist":
                        case "category":
                        case "blogs":
                        case "recommend_sub_forums":
                        case "trend_tags":
                        case "personalize_melvodex":
                            break;
                        default:
                            arrayList2.add(topic);
                            break;
                    }
                }
            } else {
                arrayList.add(FollowForumItem.parse(feedBuilder.context, jSONObject2));
            }
            // Only the last entry sets the cursor. It uses that entry's feed_score, or its
            // timestamp when feed_score is missing or zero; for example, {feed_score: 0,
            // timestamp: 1234} gives cursor 1234.
            if (i2 == optJSONArray.length() - 1) {
                cursor = optJSONArray.optJSONObject(i2).optLong("feed_score", 0);
                if (cursor == 0) {
                    cursor = optJSONArray.optJSONObject(i2).optLong("timestamp", 0);
                }
            }
        }
        ForumSnapshot forumSnapshot = new ForumSnapshot();
        forumSnapshot.extras = arrayList;
        forumSnapshot.timestamp = cursor;
        if (!JsonObjectReader.isEmptyObject(jSONObject)) {
            // the parsed subforums are not kept; only cached sytaria images get updated
            ArrayList<Sytaria> arrayList3 = new ArrayList<>();
            // "sytaria" takes precedence over "recommend_sub_forums". The list inside is keyed by
            // the forum id as a string, so forumId 42 reads key "42".
            JSONObject optJSONObject = jSONObject.optJSONObject("sytaria");
            if (optJSONObject == null) {
                optJSONObject = jSONObject.optJSONObject("recommend_sub_forums");
            }
            if (optJSONObject != null) {
                JSONArray optJSONArray2 = optJSONObject.optJSONArray(String.valueOf(forumId));
                if (optJSONArray2 != null) {
                    for (int i3 = 0; i3 < optJSONArray2.length(); i3++) {
                        JSONObject jSONObject3 = optJSONArray2.optJSONObject(i3);
                        Sytaria sytaria;
                        // Entries that are not JSON objects give null and are left out of the list
                        // below.
                        if (jSONObject3 == null) {
                            sytaria = null;
                        } else {
                            JsonObjectReader jsonObjectReader = new JsonObjectReader(jSONObject3);
                            sytaria = new Sytaria();
                            sytaria.setSytariaId(jsonObjectReader.getString("forum_id"));
                            sytaria.setName(jsonObjectReader.getString("forum_name"));
                            sytaria.setLogoUrl(jsonObjectReader.getString("logo_url"));
                            sytaria.setUrl(jsonObjectReader.getString("url"));
                            sytaria.setIsSubOnly(jsonObjectReader.getBoolean("sub_only"));
                            sytaria.setIsProtected(jsonObjectReader.getBoolean("is_protected"));
                            sytaria.setSubscribe(jsonObjectReader.getBoolean("is_subscribed"));
                            sytaria.setParentForumName(jsonObjectReader.getString("parent_forum_name"));
                            JSONArray images = jsonObjectReader.getJSONArray("images");
                            // Images are written back only to a sytaria already cached under this
                            // forum id and sytaria id; sytarias that are not cached are never
                            // inserted.
                            if (images != null && images.length() > 0) {
                                sytaria.setImagesJSONArrayString(images.toString());
                                Sytaria fetchSytaria2 = TkForumDaoCore.getSytariaDao().fetchSytaria(forumId, sytaria.getSytariaId());
                                if (fetchSytaria2 != null) {
                                    fetchSytaria2.setImagesJSONArrayString(sytaria.getImagesJSONArrayString());
                                    // Only the image field of the cached row changes; its other
                                    // stored fields are written back as they were fetched.
                                    TkForumDaoCore.getSytariaDao().insertOrReplaceInTx(new Sytaria[]{fetchSytaria2});
                                }
                            }
                        }
                        if (sytaria != null) {
                            arrayList3.add(sytaria);
                        }
                    }
                }
            }
        }
        parseTrending(feedBuilder.context, jSONObject);
        parseBlogs(jSONObject);
        ArrayList<MelvodexForum> forums = null;
        if (!JsonObjectReader.isEmptyObject(jSONObject)) {
            // Each recommend_forums entry is converted with c_2.v and added as returned. The
            // forums field stays null when the array is missing or empty.
            JSONArray recommendForums = jSONObject.optJSONArray("recommend_forums");
            if (!JsonObjectReader.isEmptyArray(recommendForums)) {
                forums = new ArrayList<>();
                for (int i4 = 0; i4 < recommendForums.length(); i4++) {
                    forums.add(c_2.v(recommendForums.optJSONObject(i4)));
                }
            }
        }
        forumSnapshot.forums = forums;
        forumSnapshot.loaded = optBoolean;
        forumSnapshot.topics = arrayList2;
        return forumSnapshot;
    }
}
