/*
 * Converts a topic list result into a Slot tagged 8 and labelled with the subscribed discussions
 * string. A failed result puts its name and count in the slot's text and position, with selected
 * false. A successful one wraps up to the first five topics as TrendingTopicItem entries in the
 * payload.
 */
package app.forum2;

import app.social.TopicListAction;

import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.List;

import app.ads.Slot;
import feed.TrendingTopicItem;
import androidx.room.m_2;
import rx.functions.Func1;

public final class SubscribedTopicsMapper implements Func1 {

    public final ForumFeedFragment parent;

    public SubscribedTopicsMapper(ForumFeedFragment parent) {
        this.parent = parent;
    }

    @Override
    public Object call(Object value) {
        TopicListAction.TopicListResult result = (TopicListAction.TopicListResult) value;
        Slot slot = new Slot(8);
        slot.kind = parent.forumStatus.getId();
        slot.tag = parent.getString(com.melvodex.iap.R.string.subscribed_discussions);
        if (result.flag == false) {
            slot.selected = false;
            slot.text = result.name;
            slot.position = result.count;
        } else {
            List<TrendingTopicItem> items = new ArrayList();
            if (m_2.L(result.topics)) {
                int resourceSize = result.topics.size();
                // For three topics all three are kept; for eight, only indices 0 to 4, through a
                // subList view of the result's own list.
                List<Topic> topicList = resourceSize <= 5 ? result.topics : result.topics.subList(0, 5);
                for (Topic topic : topicList) {
                    TrendingTopicItem item = new TrendingTopicItem(topic, 0);
                    items.add(item);
                }
            }
            slot.payload = items;
        }
        return slot;
    }

}
