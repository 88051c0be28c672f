/*
 * Completes a TopicListLoader request. For a JSON object response it attaches a preview to each
 * topic in the loader's list in place, then emits that same list once and completes.
 */
package app.topics;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import org.json.JSONObject;

import rx.Emitter;

public final class TopicListResponseHandler extends AjaxClient.ResultCallback {

    public final TopicListLoader loader;
    public final Emitter emitter;

    public TopicListResponseHandler(TopicListLoader loader, Emitter emitter) {
        this.loader = loader;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object result) {
        // Any other result skips the previews, but the list is still emitted and completed, so the
        // subscriber is not left waiting.
        if (result instanceof JSONObject) {
            for (Topic topic : (ArrayList<Topic>) this.loader.topics) {
                TopicPreviewLoader.attachPreview((JSONObject) result, topic);
            }
        }
        this.emitter.onNext(this.loader.topics);
        this.emitter.onCompleted();
    }
}
