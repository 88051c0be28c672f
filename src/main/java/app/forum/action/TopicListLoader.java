/*
 * Runs a forum search for a user's topics or posts through MelvodexEngine and turns the reply into
 * a TopicPage for the caller. search stores the callback, builds one parameter map and sends it
 * asynchronously. The engine delivers the reply to onResult, because this object is its callback.
 * onResult parses a search or search_topic reply and hands the page to the stored callback.
 * searchId links the calls: the id from one reply is sent with the next search unless isNewSearch
 * is true.
 */
package app.forum.action;

import android.app.Activity;
import android.content.Context;

import app.ads.TopicPage;
import app.util.ResponseMap;
import app.util.StringUtils;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.postlib.model.Topic;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public final class TopicListLoader implements EngineCallback {
    public final Context context;
    public final MelvodexEngine engine;
    /**
     * setHandled sets this flag to true whatever its argument is, and nothing resets it, so once
     * marked, the loader stays handled.
     */
    public boolean finished;
    public TopicListCallback listener;
    public String searchId;

    public interface TopicListCallback {
        void onLoaded(TopicPage topicPage);
    }

    @Override
    public final void setHandled(boolean b) {
        finished = true;
    }

    @Override
    public final boolean isHandled() {
        return finished;
    }

    public TopicListLoader(Activity activity, ForumStatus forumStatus) {
        Context context = activity;
        // The application context is used when it is non-null, so the context field does not keep
        // the activity; the activity is the fallback.
        Context applicationContext = activity.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        this.context = context;
        this.engine = new MelvodexEngine(this, forumStatus, context, null);
    }

    public final void search(boolean isUserPostContent, String userId, String userName, int page, boolean isNewSearch, boolean byStarter, TopicListCallback callback) {
        byte[] search;
        // Only one callback is kept. A second search before the first reply replaces it, so both
        // replies go to the newer callback.
        this.listener = callback;
        ArrayList parameter = new ArrayList();
        try {
            search = "".getBytes("UTF-8");
        } catch (UnsupportedEncodingException unused) {
            search = "".getBytes();
        }
        HashMap map = new HashMap();
        // Each page holds 20 items. page is passed on as given, with no range check.
        map.put("page", page);
        map.put("perpage", 20);
        if (search.length > 0) {
            map.put("keywords", search);
        }
        // titleonly is always 0. started_by and showposts are sent as 1 or 0 flags taken from
        // byStarter and isUserPostContent.
        map.put("titleonly", 0);
        if (byStarter) {
            map.put("started_by", 1);
        } else {
            map.put("started_by", 0);
        }
        if (isUserPostContent) {
            map.put("showposts", 1);
        } else {
            map.put("showposts", 0);
        }
        if (!StringUtils.isEmpty(userName)) {
            map.put("searchuser", userName);
        }
        if (!StringUtils.isEmpty("")) {
            map.put("forumid", "");
        }
        // A new search omits the stored id. Otherwise the last reply's id is sent: for example,
        // after a reply carrying search_id "abc", search(..., page 2, isNewSearch false, ...)
        // sends searchid "abc".
        if (!isNewSearch && !StringUtils.isEmpty(this.searchId)) {
            map.put("searchid", this.searchId);
        }
        if (!StringUtils.isEmpty(userId)) {
            map.put("userid", userId);
        }
        parameter.add(map);
        this.engine.sendAsyncList("search", parameter);
    }

    @Override
    public final void onResult(EngineResponse response) {
        // Replies to any other method are ignored, and no callback fires for them.
        if (response.getMethod().equals("search") || response.getMethod().equals("search_topic")) {
            HashMap mapResult = (HashMap) response.getResponse();
            TopicPage topicPage = new TopicPage();
            ResponseMap map = new ResponseMap(mapResult);
            if (mapResult != null) {
                // Fields are mapped as follows: result_text goes to cursor, the result flag to
                // hasMore (false when absent), total_topic_num to pageIndex (0 when absent) and
                // total_post_num to total.
                topicPage.cursor = map.getString("result_text");
                topicPage.hasMore = map.getBoolean(Boolean.FALSE, "result");
                String string = map.getString("search_id");
                topicPage.title = map.getString(string);
                // The id from this reply replaces any earlier one for the next search.
                this.searchId = string;
                topicPage.pageIndex = map.getIntOr("total_topic_num", 0);
                map.getInt("total_unread_num").intValue();
                topicPage.total = map.getInt("total_post_num");
                int i = 0;
                // Entries under topics fill pinnedTopics and entries under posts fill topics. Each
                // element is parsed with the loader's context, and a missing key leaves that list
                // unset on the page.
                if (mapResult.containsKey("topics")) {
                    Object[] objArr = (Object[]) mapResult.get("topics");
                    ArrayList<Topic> arrayList = new ArrayList<>();
                    for (Object topic : objArr) {
                        arrayList.add(kotlin.reflect.q_2.parseTopic((HashMap) topic, this.context));
                    }
                    topicPage.pinnedTopics = arrayList;
                }
                if (mapResult.containsKey("posts")) {
                    Object[] objArr2 = (Object[]) mapResult.get("posts");
                    ArrayList<Topic> arrayList2 = new ArrayList<>();
                    while (i < objArr2.length) {
                        arrayList2.add(kotlin.reflect.q_2.parseTopic((HashMap) objArr2[i], this.context));
                        i++;
                    }
                    topicPage.topics = arrayList2;
                }
            }
            // The callback here is the one stored by the most recent search call.
            TopicListCallback topicListCallback = this.listener;
            if (topicListCallback != null) {
                topicListCallback.onLoaded(topicPage);
            }
        }
    }
}
