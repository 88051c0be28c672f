/*
 * Turns a subscription-list response into subscribed-topic records for one forum and stores them
 * through the sliding menu's forum. The constructor takes a SlidingMenuListener but keeps it under
 * the SubscribeListener type, and onResult casts it back to reach the activity's forum status.
 * Each key of the response's "topic" object maps to an entry whose "tid" and "push" fields become
 * one SubscribeTopic. The "forum" object is read the same way into Sytaria records.
 */
package app.forum;

import app.sidemenu.SlidingMenuListener;
import app.util.JsonObjectReader;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.cache.dao.entity.SubscribeTopic;
import com.melvodex.base.network.action.UrlRequester;
import com.melvodex.base.network.engine.ParsedResponse;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class SubscriptionResponseHandler implements UrlRequester.EngineResultCallback {
    public final String melvodexForumId;
    public final TopicSubscriber.SubscribeListener listener;

    public SubscriptionResponseHandler(String melvodexForumId, SlidingMenuListener listener) {
        this.melvodexForumId = melvodexForumId;
        this.listener = listener;
    }

    @Override
    public void onResult(ParsedResponse parsedResponse) {
        // Failed or null responses are ignored, so local subscriptions stay as they were.
        if (parsedResponse != null && parsedResponse.success) {
            JsonObjectReader reader = new JsonObjectReader(parsedResponse.dataObject);
            JSONObject topic = reader.getJsonObject("topic");
            JSONObject forum = reader.getJsonObject("forum");
            ArrayList<SubscribeTopic> topicList = new ArrayList<>();
            ArrayList forumList = new ArrayList();
            if (topic != null) {
                // A thrown exception ends the loop early, but topics added before it remain in the
                // list and are still saved.
                try {
                    Iterator keys = topic.keys();
                    while (keys.hasNext()) {
                        Object next = keys.next();
                        JSONObject object = topic.optJSONObject(next.toString());
                        JsonObjectReader topicReader = new JsonObjectReader(object);
                        SubscribeTopic subscribeTopic = new SubscribeTopic();
                        subscribeTopic.setMelvodexForumId(melvodexForumId);

                        subscribeTopic.setTopicId(topicReader.getString("tid"));
                        boolean push = topicReader.getBoolean("push");
                        // Mute is the inverse of the server's push flag. An entry
                        // {"tid":"42","push":false} becomes topic 42 stored as muted.
                        subscribeTopic.setMuteStatus(!push);
                        topicList.add(subscribeTopic);
                    }
                } catch (Exception e) {
                }
            }

            if (forum != null) {
                try {
                    Iterator keys = forum.keys();
                    while (keys.hasNext()) {
                        Object next = keys.next();
                        JSONObject object = forum.optJSONObject(next.toString());
                        Sytaria sytaRia = new Sytaria();
                        // optJSONObject yields null for an entry that is not an object, and this
                        // call then throws, ending the loop through the catch below.
                        sytaRia.setSytariaId(object.optString("sfid"));
                        boolean push = object.optBoolean("push");
                        sytaRia.setMuteStatus(!push);
                        forumList.add(sytaRia);
                    }
                } catch (Exception e) {
                }
            }

            SlidingMenuListener slidingMenuListener = (SlidingMenuListener) listener;
            // Saving happens only when at least one topic was parsed, so an empty topic map leaves
            // the stored subscriptions untouched.
            if (topicList.size() > 0) {
                slidingMenuListener.activity.forumStatus.melvodexForum.saveSubscribeTopicsFromServer(topicList);
            }
        }
    }
}
