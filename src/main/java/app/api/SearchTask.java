package app.api;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineUrlBuilder;
import com.melvodex.postlib.model.Topic;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.topic.feed.TopicFeedData;
import app.util.JsonObjectReader;
import app.util.StringUtils;

import rx.Emitter;
import rx.functions.Action1;

/**
 * One page of the discussion search's general card: the topics of all forums that match the
 * keyword. The page after the first is asked for from the timestamp of the last topic seen. Emits
 * one TopicFeedData whose nextCursor is the keyword searched for, so a page of an older query can
 * be told apart; a failed request gives no topics.
 */
public final class SearchTask implements Action1<Emitter<TopicFeedData>> {

    public final SearchSession session;
    public final String keyword;
    public final int page;
    public final long timestamp;

    public SearchTask(SearchSession session, String keyword, int page, long timestamp) {
        this.session = session;
        this.keyword = keyword;
        this.page = page;
        this.timestamp = timestamp;
    }

    @Override
    public void call(final Emitter<TopicFeedData> emitter) {
        String url = EngineUrlBuilder.buildUrl(session.context, "https://api.forumhost.example/api/feed/search", true, true, true)
                + "&keyword=" + StringUtils.urlEncode(keyword) + "&page=" + page;
        if (page > 0) {
            url += "&timestamp=" + timestamp;
        }
        new OkTkAjaxAction(session.context).fetch(url, new AjaxClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                TopicFeedData data = new TopicFeedData();
                data.nextCursor = keyword;
                data.topics = new ArrayList<>();
                data.timestamp = timestamp;
                if (o instanceof JSONObject) {
                    JSONArray topics = new JsonObjectReader(new JsonObjectReader((JSONObject) o).getJSONObject("data")).getJSONArray("topics");
                    for (int i = 0; topics != null && i < topics.length(); i++) {
                        JSONObject item = topics.optJSONObject(i);
                        Topic topic = item == null ? null : kotlin.reflect.q_2.parseFeedTopic(session.context, item);
                        if (topic != null) {
                            data.topics.add(topic);
                            data.timestamp = item.optLong("timestamp", data.timestamp);
                        }
                    }
                }
                emitter.onNext(data);
                emitter.onCompleted();
            }
        });
    }
}
