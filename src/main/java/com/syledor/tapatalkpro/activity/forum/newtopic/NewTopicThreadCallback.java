package com.syledor.tapatalkpro.activity.forum.newtopic;

import com.melvodex.postlib.model.PostData;
import com.melvodex.postlib.model.Topic;

import java.util.List;

import app.thread2.ThreadEngine;
import rx.Emitter;

/**
 * Emits the id of a topic's first unread post from a get_thread_by_unread answer ("" when there
 * is none), then completes.
 */
public final class NewTopicThreadCallback implements ThreadEngine.ThreadCallback {
    public final Emitter emitter;
    /** The first unread post's position in the thread (1-based), 0 when unknown. */
    public int position;

    public NewTopicThreadCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onCancel() {
        emitter.onNext("");
        emitter.onCompleted();
    }

    @Override
    public void onTitleUpdate(Topic topic) {
        List<PostData> posts = topic.getPostDatas();
        String postId = "";
        if (posts != null && !posts.isEmpty()) {
            int index = position > 0 ? (position - 1) % 10 : 0;
            postId = posts.get(Math.min(index, posts.size() - 1)).getPostIdOrEmpty();
        }
        emitter.onNext(postId);
        emitter.onCompleted();
    }
}
