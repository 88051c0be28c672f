/*
 * Attaches image previews to topics from a topic-info JSON response, and separately fetches such a
 * response for a forum and hands it to an optional callback. attachPreview is static and changes a
 * topic only when the response holds an entry for that topic's id under image and the parsed
 * origin URL is non-empty. TopicListResponseHandler calls it once per topic.
 */
package app.topics;

import android.content.Context;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.ApiUrls;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.model.TopicPreviewInfoBean;

import java.util.ArrayList;

import org.json.JSONObject;

import app.util.JsonObjectReader;
import app.util.StringUtils;

public final class TopicPreviewLoader {

    public final Context appContext;
    public ResponseCallback listener;

    public interface ResponseCallback {
        void onResponse(JSONObject json);
    }

    public static void attachPreview(JSONObject response, Topic topic) {
        if (topic == null || response == null) return;
        /* Find the part of the json that has our preview, optionally nothing. */
        JSONObject imageMap = null;
        try {
            imageMap = response.has("image") ? response.getJSONObject("image") : null;
        } catch (Exception ignored) {}
        // A missing or unreadable image object, or no entry for this topic id, leaves the topic
        // unchanged.
        if (imageMap == null || !imageMap.has(topic.getId())) return;
        try {
            JsonObjectReader reader = new JsonObjectReader(imageMap);
            String topicId = topic.getId();
            JSONObject object = reader.optJsonObject(topicId);
            TopicPreviewInfoBean previewInfoBean = TopicPreviewInfoBean.parse(object, topicId);
            if (previewInfoBean == null || StringUtils.isEmpty(previewInfoBean.getOriginUrl())) {
                return;
            }
            // The preview, its origin URL as the topic image and card type 106 are set one after
            // another, only after the origin URL has proved non-empty.
            topic.setPreview(previewInfoBean);
            topic.setTopicImgUrl(previewInfoBean.getOriginUrl());
            topic.setCardType(106);
        } catch (Exception e) {
            // Exceptions from reading or parsing the entry are printed and not rethrown, so one
            // bad entry does not stop the caller's loop over topics.
            e.printStackTrace();
        }
    }

    public final void fetchTopicPreviews(String forumId, ArrayList<String> topicIds) {
        // forumId must parse as an integer, or Integer.valueOf throws before the request.
        String url = ApiUrls.buildTopicInfoUrl(appContext, Integer.valueOf(forumId), StringUtils.join(topicIds));
        new OkTkAjaxAction(appContext).requestJson(url, new AjaxClient.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The listener is read when the response arrives, so it may be set or cleared
                // after the request starts. If none is set, the response is dropped.
                ResponseCallback responseListener = TopicPreviewLoader.this.listener;
                if (responseListener == null) return;
                responseListener.onResponse((JSONObject) result);
            }
        });
    }

    public TopicPreviewLoader(Context ctx) {
        // Only the application context is kept, and fetchTopicPreviews uses it for both the URL
        // and the request.
        appContext = ctx.getApplicationContext();
    }

    public TopicPreviewLoader(Context ctx, ResponseCallback listener) {
        appContext = ctx.getApplicationContext();
        this.listener = listener;
    }
}
