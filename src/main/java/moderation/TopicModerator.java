/*
 * Applies a topic moderation result to an in-memory list of displayed items. applyModeration reads
 * the action string, topic id, new title and request type from a RequestParams. It updates every
 * Topic in the list whose id matches, then either hands the change to a callback hook or calls
 * onModerationDone. DefaultModerationCallback supplies stick and refresh hooks that return false,
 * so subclasses need only onTopicRemoved and onModerationDone.
 */
package moderation;

import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;

import app.util.RequestParams;
import app.util.StringUtils;

/**
 * Holds no state; all of its methods are static.
 */
public final class TopicModerator {

    /**
     * Check if the action is a topic moderation action.
     */
    public static boolean isModerationAction(String query) {
        // Accepts exactly ten action strings. Calling equals on the constant means a null query
        // returns false instead of throwing.
        return ("com.syledor.tapatalkpro.activity|moderate_delete".equals(query) ||
                "com.syledor.tapatalkpro.activity|moderate_undelete".equals(query) ||
                "com.syledor.tapatalkpro.activity|moderate_stick".equals(query) ||
                "com.syledor.tapatalkpro.activity|moderate_unstick".equals(query) ||
                "com.syledor.tapatalkpro.activity|moderate_approve".equals(query) ||
                "com.syledor.tapatalkpro.activity|moderate_unapprove".equals(query) ||
                "com.syledor.tapatalkpro.activity|moderate_lock".equals(query) ||
                "com.syledor.tapatalkpro.activity|moderate_unlock".equals(query) ||
                "com.syledor.tapatalkpro.activity|moderate_update".equals(query) ||
                "com.syledor.tapatalkpro.activity|update_topic_title".equals(query));
    }

    /**
     * Apply moderation intent to the topic list.
     */
    public static void applyModeration(RequestParams intent, ArrayList showItems, DefaultModerationCallback callback) {
        // A null intent or list is ignored, as is any action not in the moderation set.
        if (intent == null || showItems == null) return;

        String query = intent.getQuery();
        if (!isModerationAction(query)) return;

        String topicId = intent.getString("topicid");
        String topicTitle = intent.getString("topictitle");
        int requestId = intent.getInt("type");
        // A null topic id skips the scan, and callback must be non-null whenever a topic matches.
        if (topicId != null) {
            // Every matching Topic is updated, not only the first, so two entries with the same id
            // cause two rounds of callbacks.
            for (int i = 0; i < showItems.size(); i++) {
                // Items that are not Topic instances are skipped.
                if (showItems.get(i) instanceof Topic) {
                    Topic tempTopic = (Topic) showItems.get(i);
                    String tempId = tempTopic.getId();
                    if (topicId.equals(tempId)) {
                        // The title is replaced only when the intent carries a non-empty one;
                        // other actions usually leave it unchanged.
                        if (StringUtils.isNotEmpty(topicTitle)) {
                            tempTopic.setTitle(topicTitle);
                        }
                        // true means a hook has taken over the list update. It stays true for
                        // delete and undelete, so onModerationDone is not called for them.
                        boolean isRefresh = true;
                        if ("com.syledor.tapatalkpro.activity|moderate_delete".equals(query)) {
                            tempTopic.setDeleted(true);
                            // requestId is the intent's "type" value, passed on unchanged.
                            callback.onTopicRemoved(requestId, tempTopic);
                        } else if ("com.syledor.tapatalkpro.activity|moderate_undelete".equals(query)) {
                            tempTopic.setDeleted(false);
                            callback.onTopicRemoved(requestId, tempTopic);
                        } else if ("com.syledor.tapatalkpro.activity|moderate_stick".equals(query)) {
                            tempTopic.setSticked(true);
                            // If setSticky returns false, as in DefaultModerationCallback,
                            // onModerationDone runs next.
                            isRefresh = callback.setSticky(tempTopic, true);
                        } else if ("com.syledor.tapatalkpro.activity|moderate_unstick".equals(query)) {
                            tempTopic.setSticked(false);
                            isRefresh = callback.setSticky(tempTopic, false);
                        } else if ("com.syledor.tapatalkpro.activity|moderate_approve".equals(query)) {
                            tempTopic.setApproved(true);
                            isRefresh = false;
                        } else if ("com.syledor.tapatalkpro.activity|moderate_unapprove".equals(query)) {
                            tempTopic.setApproved(false);
                            isRefresh = false;
                        } else if ("com.syledor.tapatalkpro.activity|moderate_lock".equals(query)) {
                            tempTopic.setClosed(true);
                            isRefresh = false;
                        } else if ("com.syledor.tapatalkpro.activity|moderate_unlock".equals(query)) {
                            tempTopic.setClosed(false);
                            isRefresh = false;
                        } else if ("com.syledor.tapatalkpro.activity|moderate_update".equals(query)) {
                            // The new-post flag is cleared before refreshTopic sees the topic.
                            tempTopic.setNewPost(false);
                            isRefresh = callback.refreshTopic(tempTopic);
                        } else {
                            // update_topic_title lands here, so a rename changes only the title
                            // and then calls onModerationDone.
                            isRefresh = false;
                        }
                        // Example: for moderate_lock the topic is marked closed, isRefresh is
                        // false, and onModerationDone runs once for each matching topic.
                        if (!isRefresh) {
                            callback.onModerationDone();
                        }
                    }
                }
            }
        }
    }

    /**
     * Callback interface for list-specific moderation behavior.
     */
    public interface ModerationCallback {
        /** Called after a topic is deleted or undeleted */
        void onTopicRemoved(int requestType, Topic topic);
        /** Called after stick/unstick; returning false leads to onModerationDone */
        boolean setSticky(Topic topic, boolean isSticky);
        /** Called after a moderate_update; returning false leads to onModerationDone */
        boolean refreshTopic(Topic topic);
        /** Called after moderation unless it was a delete/undelete or a hook returned true */
        void onModerationDone();
    }

    /**
     * Base callback whose sticky and refresh hooks do nothing.
     */
    public abstract static class DefaultModerationCallback implements ModerationCallback {
        /**
         * Returns false, so a stick or unstick always ends with onModerationDone.
         */
        @Override
        public boolean setSticky(Topic topic, boolean isSticky) {
            return false;
        }
        /**
         * Returns false, so moderate_update always ends with onModerationDone.
         */
        @Override
        public boolean refreshTopic(Topic topic) {
            return false;
        }
    }
}
