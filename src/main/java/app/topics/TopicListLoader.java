/*
 * Runs as an Rx emitter action that loads previews for a list of topics. It collects each topic's
 * id, requests topic info for the forum with the ids joined into one string, and lets
 * TopicListResponseHandler fill the same list and emit it. When the check on the list at the start
 * passes, the list is emitted unchanged and no request is made.
 */
package app.topics;

import android.content.Context;

import androidx.room.m_2;

import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.ApiUrls;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

import app.util.StringUtils;

public final class TopicListLoader implements Action1 {

    public final String forumId;
    public final ArrayList topics;
    public final TopicPreviewLoader loader;

    public TopicListLoader(TopicPreviewLoader loader, ArrayList topics, String forumId) {
        this.loader = loader;
        this.topics = topics;
        this.forumId = forumId;
    }

    @Override
    public void call(Object arg) {
        Emitter emitter = (Emitter) arg;
        if (m_2.G(this.topics)) {
            emitter.onNext(this.topics);
            emitter.onCompleted();
            return;
        }
        ArrayList<String> idList = new ArrayList<>();
        for (Topic topic : (ArrayList<Topic>) this.topics) {
            idList.add(topic.getId());
        }
        Context context = this.loader.appContext;
        // forumId must parse as an integer, or Integer.valueOf throws before any request is sent.
        new OkTkAjaxAction(context).fetchJson(
                ApiUrls.buildTopicInfoUrl(this.loader.appContext, Integer.valueOf(this.forumId), StringUtils.join(idList)),
                new TopicListResponseHandler(this, emitter));
    }
}
