/*
 * Passes a loaded topic on as is, unless m_2.G holds for its posts; then it fetches posts around
 * the fragment's lastPostIndex.
 */
package app.thread;

import com.melvodex.postlib.model.Topic;

import rx.Observable;
import rx.functions.Func1;

public final class TopicLoadFunc implements Func1<Object, Observable> {
    public final ThreadFragment owner;

    public TopicLoadFunc(ThreadFragment owner) {
        this.owner = owner;
    }

    @Override
    public Observable call(Object object) {
        Topic topic = (Topic)object;
        if (androidx.room.m_2.G(topic.getPostDatas())) {
            // The range runs from the multiple of 10 at or below lastPostIndex to the end of the
            // block after the one holding lastPostIndex+1. For example, 23 gives 20 to 29, and 29
            // gives 20 to 39.
            int start = owner.lastPostIndex / 10 * 10;
            int end = (owner.lastPostIndex + 1) / 10 * 10 + 10 - 1;
            return owner.fetchPosts(start, end, false);
        } else {
            return Observable.just(topic);
        }
    }
}
