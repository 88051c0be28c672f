/*
 * Keeps only the posts whose id is not already a key in the fragment's postsById map, and emits
 * the same topic.
 */
package app.thread;

import com.melvodex.postlib.model.PostData;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class TopicPostFilter implements Func1<Topic, Observable<Topic>> {
    public final ThreadFragment owner;

    public TopicPostFilter(ThreadFragment owner) {
        this.owner = owner;
    }

    @Override
    public Observable<Topic> call(Topic topic) {
        List<PostData> filtered = new ArrayList<>();
        for (PostData pd : topic.getPostDatas()) {
            // A key mapped to null counts as absent, since the check is get(...) != null.
            if (owner.postsById.get(pd.getPostIdOrEmpty()) != null) {
                continue;
            }
            filtered.add(pd);
        }
        // The list is cleared and refilled in place, so the topic keeps the same list object and
        // the kept posts keep their order.
        topic.getPostDatas().clear();
        topic.getPostDatas().addAll(filtered);
        return Observable.just(topic);
    }
}
