/*
 * Converts the raw answer of a topic list call into a TopicFeedData. convert delegates to
 * toTopicFeedData, which reads the response flags and the prefix list from a map answer and builds
 * each topic through topic(). list() normalizes arrays and lists, so absent or oddly typed values
 * yield no entries instead of failing. When forumStatus is set, every topic is stamped with that
 * forum's id.
 */
package androidx.lifecycle;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.ResultConverter;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.topic.feed.TopicFeedData;
import app.util.HtmlFormatUtils;
import app.util.ResponseMap;

/**
 * Turns a topic list answer (get_topic, get_latest_topic, get_unread_topic, get_subscribed_topic,
 * search ...) into a TopicFeedData: its topics and, for get_topic, what the subforum allows:
 * isRefreshing = a title prefix is required, hasMore = the user may post, items = the prefixes
 * ("prefix_id", "prefix_name"), isEmpty = there are no prefixes; message = result_text.
 */
public final class TopicListConverter implements ResultConverter<TopicFeedData> {
    /**
     * May be null; topics are then left without the forum status id.
     */
    public final ForumStatus forumStatus;

    public TopicListConverter(ForumStatus forumStatus) {
        this.forumStatus = forumStatus;
    }

    @Override
    public TopicFeedData convert(Object result) {
        return toTopicFeedData(result);
    }

    public TopicFeedData toTopicFeedData(Object result) {
        TopicFeedData data = new TopicFeedData();
        data.topics = new ArrayList<Topic>();
        // Null or any other non-map answer also takes this path; list() turns null into no topics,
        // so the result is an empty feed with default flags.
        if (!(result instanceof HashMap)) {
            // A bare array (get_user_topic) is a list of topics.
            for (Object item : list(result)) {
                if (item instanceof HashMap) data.topics.add(topic((HashMap) item));
            }
            // isEmpty here means no prefixes, which a bare array never carries, so it is set to
            // true even when topics were found.
            data.isEmpty = true;
            return data;
        }
        HashMap map = (HashMap) result;
        ResponseMap response = new ResponseMap(map);
        data.isError = !response.optBoolean(true, "result");
        data.message = response.getString("result_text");
        data.isRefreshing = response.getBoolean("require_prefix");
        data.hasMore = response.optBoolean(true, "can_post");
        data.query = response.getString("search_id");
        for (Object item : list(map.get("prefixes"))) {
            if (!(item instanceof HashMap)) continue;
            ResponseMap prefix = new ResponseMap((HashMap) item);
            HashMap<String, Object> entry = new HashMap<>();
            entry.put("prefix_id", prefix.getString("prefix_id"));
            String name = prefix.getString("prefix_display_name");
            // A blank display name falls back to the raw name: e.g. prefix_display_name "" and
            // prefix_name "Q&A" gives prefix_name "Q&A".
            entry.put("prefix_name", name.isEmpty() ? prefix.getString("prefix_name") : name);
            data.getItems().add(entry);
        }
        // Computed after the loop, so only prefixes that were maps count; a prefixes list holding
        // only non-map entries still counts as empty.
        data.isEmpty = data.getItems().isEmpty();
        // Topics are read after the prefixes; entries that are not maps are skipped.
        for (Object item : list(map.get("topics"))) {
            if (item instanceof HashMap) data.topics.add(topic((HashMap) item));
        }
        return data;
    }

    /** One topic of a list. */
    public Topic topic(HashMap item) {
        ResponseMap map = new ResponseMap(item);
        Topic topic = new Topic();
        topic.setId(map.getString("topic_id"));
        topic.setForumId(map.getString("forum_id"));
        if (forumStatus != null) {
            topic.setMelvodexForumId(String.valueOf(forumStatus.getId()));
        }
        // Only the title goes through HtmlFormatUtils.decode; the other text fields are stored as
        // read.
        topic.setTitle(HtmlFormatUtils.decode(map.getString("topic_title")));
        topic.setPrefix(map.getString("prefix"));
        // post_author_id is passed as the fallback for a missing topic_author_id; the author name
        // below follows the same rule.
        topic.setAuthorId(map.getString("topic_author_id", map.getString("post_author_id")));
        topic.setAuthorName(map.getString("topic_author_name", map.getString("post_author_name")));
        topic.setLastPosterName(map.getString("last_reply_author_name"));
        topic.setIconUrl(map.getString("icon_url"));
        topic.setPostId(map.getString("post_id"));
        topic.setShortContent(map.getString("short_content"));
        topic.setReplyCount(map.getInt("reply_number"));
        topic.setNewPost(map.getBoolean("new_post"));
        topic.setSubscribe(map.getBoolean("is_subscribed"));
        topic.setCanSubscribe(map.optBoolean(true, "can_subscribe"));
        topic.setClosed(map.getBoolean("is_closed"));
        topic.setSticked(map.getBoolean("is_sticky"));
        topic.setApproved(map.optBoolean(true, "is_approved"));
        topic.setDeleted(map.getBoolean("is_deleted"));
        topic.setHasPoll(map.getBoolean("has_poll"));
        topic.setCreateTimestamp(map.getString("timestamp"));
        topic.setCanStick(map.getBoolean("can_stick"));
        topic.setCanDelete(map.getBoolean("can_delete"));
        topic.setCanClose(map.getBoolean("can_close"));
        topic.setCanApprove(map.getBoolean("can_approve"));
        topic.setCanMove(map.getBoolean("can_move"));
        topic.setCanRename(map.getBoolean("can_rename"));
        topic.setCanMerge(map.getBoolean("can_merge"));
        topic.setCanBan(map.getBoolean("can_ban"));
        // a list's topic is a card with its author's avatar; a preview's picture makes it 106 (TopicPreviewLoader)
        topic.setCardType(107);
        return topic;
    }

    /**
     * Copies an Object[] or a List into a fresh list; null or any other type yields an empty list,
     * e.g. a String value gives [], so callers loop without null checks.
     */
    private static List<Object> list(Object o) {
        ArrayList<Object> out = new ArrayList<>();
        if (o instanceof Object[]) {
            for (Object x : (Object[]) o) out.add(x);
        } else if (o instanceof List) {
            out.addAll((List<?>) o);
        }
        return out;
    }
}
