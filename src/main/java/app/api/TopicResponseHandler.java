/*
 * Converts a search_topic reply into a list of Topic objects tied to the searched forum and emits
 * it once. A reply without a usable topics array gives an empty list, so each response ends in one
 * list followed by completion.
 */
package app.api;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.postlib.model.Topic;

import app.util.ResponseMap;

import kotlin.reflect.q_2;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Emitter;

public final class TopicResponseHandler extends AbstractEngineCallback {

    public final TopicSearchAction parent;
    public final Emitter emitter;

    public TopicResponseHandler(TopicSearchAction parent, Emitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void onResult(EngineResponse response) {
        ArrayList<Topic> topics;
        SearchState source = parent.source;
        // Only a HashMap reply is parsed; anything else falls through to the empty list below.
        if (response.getResponse() instanceof HashMap) {
            ResponseMap responseMap = new ResponseMap((HashMap<String, Object>) response.getResponse());
            if (responseMap.isEnabled("topics")) {
                // The topics value is read as an Object array whose entries are per-topic maps.
                Object[] items = (Object[]) responseMap.getObject("topics");
                if (items != null) {
                    topics = new ArrayList<>();
                    for (Object each : items) {
                        Topic topic = q_2.parseTopic((HashMap<String, Object>) each, source.context);
                        // Entries that q_2.parseTopic returns as null are skipped.
                        if (topic != null) {
                            MelvodexForum forum = source.forum;
                            topic.setMelvodexForum(forum);
                            // Each topic is tied to the searched forum, with the id stored as a
                            // string; for example, forum id 42 becomes "42".
                            topic.setMelvodexForumId(String.valueOf(forum.getId()));
                            topics.add(topic);
                        }
                    }
                    // The list is emitted even when every entry was skipped, so it can be empty.
                    emitter.onNext(topics);
                    emitter.onCompleted();
                    return;
                }
            }
        }
        // Fallback for a non-map reply, a disabled topics key or a null array.
        topics = new ArrayList<>();
        Emitter e = emitter;
        e.onNext(topics);
        e.onCompleted();
    }

}
