/*
 * Decides whether a topic list result needs a further fetch. A failed result, an m_2.G topic list,
 * a null forum status or no network passes through unchanged as a one-item Observable. Otherwise
 * the topic ids are collected, and FetchTopicsAction produces the output with buffered
 * backpressure.
 */
package app.forum2;

import app.social.TopicListAction;

import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.List;

import androidx.room.m_2;
import app.util.AppUtil;
import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

/**
 * 成功且有话题时，收集话题id并交给 TopicPreviewLoader 继续处理
 */
public final class TopicBatchLoader implements Func1 {

    public final ForumFeedFragment parent;

    public TopicBatchLoader(ForumFeedFragment parent) {
        this.parent = parent;
    }

    @Override
    public Object call(Object value) {
        TopicListAction.TopicListResult result = (TopicListAction.TopicListResult) value;
        if (result.flag == false) {
            return Observable.just(result);
        }
        List<Topic> topics = result.topics;
        // The flag check runs first, so a failed result returns before forumStatus is read at all.
        if (m_2.G(topics) || parent.forumStatus == null) {
            return Observable.just(result);
        }
        if (!AppUtil.isNetworkAvailable(parent.activity)) {
            return Observable.just(result);
        }
        // ids holds one entry per topic in list order, duplicates included.
        ArrayList ids = new ArrayList<>();
        for (Topic topic : topics) {
            ids.add(topic.getId());
        }
        return Observable.create(new FetchTopicsAction(parent, topics, result, ids), Emitter.BackpressureMode.BUFFER);
    }
}
