/*
 * Receives the preview JSON for a FetchTopicsAction and attaches it to each of that action's
 * topics. It then emits one TopicListResult, with the flag and total count copied from the
 * action's dismissData and a new list of the topics, and completes.
 */
package app.forum2;

import app.topics.TopicPreviewLoader;
import app.social.TopicListAction;

import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import org.json.JSONObject;

import rx.Emitter;

public final class ForumTopicsCallback implements TopicPreviewLoader.ResponseCallback {
  public final FetchTopicsAction task;
  public final Emitter emitter;

  public ForumTopicsCallback(FetchTopicsAction action, Emitter<TopicListAction.TopicListResult> emitter) {
    this.task = action;
    this.emitter = emitter;
  }

  @Override
  public final void onResponse(JSONObject topicPreviews) {
    FetchTopicsAction action = task;
    // A null response skips the previews, but the topics are still emitted unchanged.
    if (topicPreviews != null) {
      int i = 0;
      while (i < action.topics.size()) {
        TopicPreviewLoader.attachPreview(topicPreviews, action.topics.get(i));
        ++i;
      }
    }
    TopicListAction.TopicListResult res = new TopicListAction.TopicListResult();
    res.flag = action.dismissData.flag;
    res.totalCount = action.dismissData.totalCount;

    // Copies into a new list, so adding to or removing from the action's list later doesn't change
    // the emitted result.
    res.topics = new ArrayList(action.topics);

    emitter.onNext(res);
    emitter.onCompleted();
  }
}
