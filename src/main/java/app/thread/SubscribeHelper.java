/*
 * Subscribes the user to a topic on the current forum and records the subscription locally.
 * subscribeTopic syncs the topic id, push status and channel through TopicSubscriber, then saves a
 * SubscribeTopic row through the forum's subscribeTopicToDB. forumStatus is read without a null
 * check, so it must be set before subscribeTopic runs. It can come from the two-argument
 * constructor or from ThreadLoginCallback.
 */
package app.thread;

import android.app.Activity;

import com.melvodex.base.cache.dao.entity.SubscribeTopic;
import com.melvodex.base.forum.ForumStatus;

import app.base2.ForumActivity;
import app.forum.TopicSubscriber;
import app.util.StringUtils;

public final class SubscribeHelper {
    public final Activity activity;
    public ForumStatus forumStatus;

    public SubscribeHelper(Activity activity) {
        this.activity = activity;
    }

    public SubscribeHelper(ForumActivity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    public void subscribeTopic(String topicId, String channel, Integer pushStatus) {
        // A null or empty topic id, or a forum without an id, returns with nothing synced or
        // stored.
        if (topicId == null || this.forumStatus.melvodexForum.getId() == null || StringUtils.isEmpty(topicId)) {
            return;
        }
        TopicSubscriber topicSubscriber = new TopicSubscriber(this.activity, this.forumStatus);
        int forumId = this.forumStatus.melvodexForum.getId();
        String userId = this.forumStatus.melvodexForum.getUserId();
        // A forum id of 0 is treated like no forum: nothing is synced or saved.
        if (forumId != 0) {
            topicSubscriber.syncSubscribeTopics(forumId, userId, android.support.v4.media.session.f_2.listOf(topicId), pushStatus, channel);
            SubscribeTopic subscribeTopic = new SubscribeTopic();
            subscribeTopic.setTopicId(topicId);
            // The bell is shown and mute turned off only when pushStatus is exactly 1; null or any other
            // value hides and mutes.
            subscribeTopic.setHideBell(!Integer.valueOf(1).equals(pushStatus));
            subscribeTopic.setMelvodexForumId("" + forumId);
            subscribeTopic.setMuteStatus(!Integer.valueOf(1).equals(pushStatus));
            topicSubscriber.forumStatus.melvodexForum.subscribeTopicToDB(subscribeTopic);
        }
    }
}
