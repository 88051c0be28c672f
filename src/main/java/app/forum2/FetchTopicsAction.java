/*
 * An rx source that fetches topic previews for a list of forum ids under the host fragment's
 * forum. It hands the host's list of topics, a result carrying the flag and total count to reuse,
 * and the emitter to ForumTopicsCallback, which emits the final result.
 */
package app.forum2;

import java.util.ArrayList;
import java.util.List;

import app.topics.TopicPreviewLoader;
import app.social.TopicListAction;

import com.melvodex.postlib.model.Topic;

import rx.Emitter;
import rx.functions.Action1;

public final class FetchTopicsAction implements Action1<Emitter<TopicListAction.TopicListResult>> {
  public final ForumFeedFragment host;
  public final List<Topic> topics;
  public final TopicListAction.TopicListResult dismissData;
  public final ArrayList<String> fids;

  public FetchTopicsAction(ForumFeedFragment host, List<Topic> list,
                           TopicListAction.TopicListResult dismissData, ArrayList<String> forumList) {
    this.host = host;
    this.topics = list;
    this.dismissData = dismissData;
    this.fids = forumList;
  }

  @Override
  public final void call(Emitter<TopicListAction.TopicListResult> emitter) {
    // Reads host.activity and host.forumStatus when subscribed, so both must be set by then.
    new TopicPreviewLoader(host.activity,
        new ForumTopicsCallback(this, emitter))
        .fetchTopicPreviews(host.forumStatus.getForumId(), fids);
  }
}
