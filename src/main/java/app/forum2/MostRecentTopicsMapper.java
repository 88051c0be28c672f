/*
 * Converts a topic list result into a Slot tagged 9 and labelled with the most recent string. A
 * failed result puts its name and count in the slot's text and position, with selected false. A
 * successful one wraps up to the first five topics as TrendingTopicItem entries in the payload.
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

public final class MostRecentTopicsMapper implements Func1 {

    public final ForumFeedFragment parent;

    public MostRecentTopicsMapper(ForumFeedFragment parent) {
        this.parent = parent;
    }

    @Override
    public Object call(Object value) {
        TopicListAction.TopicListResult result = (TopicListAction.TopicListResult) value;
        Slot slot = new Slot(9);
        slot.kind = parent.forumStatus.getId();
        slot.tag = parent.getString(com.melvodex.iap.R.string.most_recent);
        if (result.flag == false) {
            slot.selected = false;
            slot.text = result.name;
            slot.position = result.count;
        } else {
            List<TrendingTopicItem> items = new ArrayList();
            // The payload is still set, as an empty list, when m_2.L(result.topics) is false.
            // Seven topics yield items for indices 0 to 4.
            if (m_2.L(result.topics)) {
                int size = result.topics.size();
                List<Topic> topicList = size <= 5 ? result.topics : result.topics.subList(0, 5);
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
