/*
 * Groups replies under one topic; the list is created holding the first reply, so it starts with
 * one entry.
 */
package app.forum.userpicker;

import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.model.TopicReplyInfoBean;

import java.util.ArrayList;

public final class TopicReplyGroup {
    public final Topic topic;
    public final ArrayList<TopicReplyInfoBean> replies;

    public TopicReplyGroup(Topic topic, TopicReplyInfoBean firstReply) {
        this.topic = topic;
        this.replies = new ArrayList<>();
        this.replies.add(firstReply);
    }
}
