/*
 * Builds one Slot, made with 11, from the sticky and normal topic results. When both flags are
 * false, the slot is marked unselected and takes the normal result's count and name. Otherwise it
 * is selected and carries the filtered topic list.
 */
package app.forum2;

import androidx.room.m_2;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.List;

import app.ads.Slot;
import app.social.TopicListAction;

import rx.functions.Func2;

//
// Merges both topic lists; topics without new posts whose ids are stored
// in the announcement dao for this forum are skipped
//
public final class MergeFeedResultsFunc implements Func2<TopicListAction.TopicListResult, TopicListAction.TopicListResult, Object> {
  public final ForumFeedFragment fragment;

  public MergeFeedResultsFunc(ForumFeedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object call(TopicListAction.TopicListResult sticky, TopicListAction.TopicListResult normal) {
    Slot<List<Topic>> slot = new Slot<List<Topic>>(11);

    // Neither result succeeded
    if (!sticky.flag
        && !normal.flag) {

      slot.selected = false;
      slot.position = normal.count;
      slot.text = normal.name;

    } else {

      ArrayList<Topic> mergedTopics = new ArrayList<>();

      // Normal topics go in first and sticky topics after them. Each list is added only when its
      // own flag is set and m_2.L accepts it.
      if (normal.flag && m_2.L(normal.topics)) {

        mergedTopics.addAll(normal.topics);

      }

      if (sticky.flag && m_2.L(sticky.topics)) {

        mergedTopics.addAll(sticky.topics);

      }

      ArrayList<Topic> deDupedTopics = new ArrayList();
      // The announcement ids are read once per merge, for the forum on the fragment's forumStatus.
      List<String> annIdsByFid = TkForumDaoCore.getAnnDao()
          .getAnnIdsByFid(fragment.forumStatus.getForumId());

      for (Topic topic : mergedTopics) {
        // A topic with new posts is always kept, even when its id is stored as an announcement. A
        // topic found in both lists appears twice, because there is no duplicate check.
        if (topic.getNewPost()) {

          deDupedTopics.add(topic);

        } else if (!annIdsByFid.contains(topic.getId())) {

          deDupedTopics.add(topic);

        }
      }

      slot.selected = true;
      slot.payload = deDupedTopics;

    }

    return slot;
  }
}
