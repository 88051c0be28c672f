/*
 * Builds forum search requests and turns raw response maps into TopicPage objects. searchTopicsV2
 * assembles the request parameters and returns a cold Observable that runs SearchTopicAction and
 * maps each response through SearchResultMapper. parseSearchResult reads the fields of one
 * response map. Both rely on the application context and the forum status kept here.
 */
package app.forum.userpicker;

import android.content.Context;

import app.ads.TopicPage;
import app.util.ResponseMap;

import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.melvodex.base.forum.ForumStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.util.StringUtils;
import rx.Emitter;
import rx.Observable;

public final class SearchDataSource {
    public final Context appContext;
    public final ForumStatus forumStatus;

    public SearchDataSource(ForumSearchActivity forumSearchActivity, ForumStatus forumStatus) {
        this.appContext = forumSearchActivity.getApplicationContext();
        this.forumStatus = forumStatus;
    }

    /**
     * Static, but takes the data source for its appContext. A null map yields a fresh, unfilled
     * TopicPage. Otherwise result_text goes to cursor, result to hasMore, search_id to title,
     * total_topic_num to pageIndex and total_post_num to total, with FALSE and 0 given as
     * fallbacks.
     */
    public static TopicPage parseSearchResult(SearchDataSource searchDataSource, HashMap hashMap) {
        TopicPage topicPage = new TopicPage();
        ResponseMap responseMap = new ResponseMap(hashMap);
        if (hashMap != null) {
            topicPage.cursor = responseMap.getString("result_text");
            topicPage.hasMore = responseMap.getBooleanOr(Boolean.FALSE, "result");
            topicPage.title = responseMap.getString("search_id");
            topicPage.pageIndex = responseMap.getIntOr("total_topic_num", 0);
            responseMap.getInt("total_unread_num").intValue();
            topicPage.total = responseMap.getInt("total_post_num");
            // Entries under topics fill pinnedTopics, and entries under posts fill topics. A
            // missing key leaves that list as TopicPage created it.
            if (hashMap.containsKey("topics")) {
                Object[] objArr = (Object[]) hashMap.get("topics");
                ArrayList arrayList = new ArrayList();
                int i = 0;
                while (i < objArr.length) {
                    arrayList.add(kotlin.reflect.q_2.parseTopic((HashMap) objArr[i], searchDataSource.appContext));
                    i++;
                }
                topicPage.pinnedTopics = arrayList;
            }
            if (hashMap.containsKey("posts")) {
                Object[] objArr2 = (Object[]) hashMap.get("posts");
                ArrayList arrayList2 = new ArrayList();
                int i2 = 0;
                while (i2 < objArr2.length) {
                    arrayList2.add(kotlin.reflect.q_2.parseTopic((HashMap) objArr2[i2], searchDataSource.appContext));
                    i2++;
                }
                topicPage.topics = arrayList2;
            }
        }
        return topicPage;
    }
    /**
     * One page of a plain keyword search (search_topic): keywords as text for JSON forums, as bytes
     * for the others, ten a page, with the search id of the previous page where the forum keeps one.
     */
    public final Observable<TopicPage> searchTopicsV2(String keyword, int page, String nextCursor) {
        LinkedHashMap params = new LinkedHashMap<>();
        if (forumStatus.isJsonSupport(appContext)) {
            params.put("keywords", keyword);
        } else {
            params.put("keywords", StringUtils.toUtf8Bytes(keyword));
        }
        params.put("page", page);
        params.put("perPage", 10);
        // A null cursor means no searchId is sent. For example, page 2 with cursor "abc" on a
        // forum with search ids sends keywords, page 2, perPage 10 and searchId "abc".
        if (forumStatus.isSearchIDEnabled() && nextCursor != null) {
            params.put("searchId", nextCursor);
        }
        // Nothing is sent until subscription. BUFFER keeps emitted pages if the consumer is
        // slower.
        return Observable.create(new SearchTopicAction(this, params), Emitter.BackpressureMode.BUFFER)
                .map(new SearchResultMapper(this));
    }
}
