/*
 * Turns a reloaded topic into an update_topic_title event carrying its id and title under the
 * topicid and topictitle keys; a cancelled load posts nothing.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import com.melvodex.postlib.model.Topic;

import app.thread2.ThreadEngine;
import app.util.RequestParams;

public final class TopicTitleUpdateCallback implements ThreadEngine.ThreadCallback {
    @Override // thread.ThreadEngine.ThreadCallback
    public final void onCancel() {
    }

    @Override // thread.ThreadEngine.ThreadCallback
    public final void onTitleUpdate(Topic topic) {
        String id = topic.getId();
        String title = topic.getTitle();
        RequestParams params = new RequestParams("com.syledor.tapatalkpro.activity|update_topic_title");
        params.put2(id, "topicid");
        params.put2(title, "topictitle");
        kotlin.reflect.q_2.postEvent(params);
    }
}
