/*
 * Completes a topic preview request. A JSON reply is attached in place to each topic in the
 * loader's list. Then a new result that copies success and totalCount from the earlier one is
 * emitted, with a copy of those topics.
 */
package app.social;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Emitter;

public final class TopicPreviewCallback extends AjaxClient.ResultCallback {

    public final TopicPreviewLoader loader;
    public final Emitter emitter;

    public TopicPreviewCallback(TopicPreviewLoader loader, Emitter emitter) {
        super();
        this.loader = loader;
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(Object resultBean) {
        // Any other reply skips the attaching, so the topics are emitted without previews.
        if (resultBean instanceof JSONObject) {
            for (Topic topic : (List<Topic>) loader.topicList) {
                app.topics.TopicPreviewLoader.attachPreview((JSONObject) resultBean, topic);
            }
        }

        TopicListAction.TopicListResult result = new TopicListAction.TopicListResult();
        TopicListAction.TopicListResult remap = loader.result;
        result.success = remap.success;
        result.totalCount = remap.totalCount;
        // Only success, totalCount and topics are carried over; other fields of the earlier result
        // stay unset.
        result.topics = new ArrayList<Topic>(loader.topicList);
        emitter.onNext(result);
        emitter.onCompleted();
    }
}
