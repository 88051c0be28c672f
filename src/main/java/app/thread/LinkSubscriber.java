/*
 * Receives a link string and shares the fragment's topic and the given post through LinkHelper
 * using that link.
 */
package app.thread;

import com.melvodex.postlib.model.PostData;

import com.syledor.tapatalkpro.link.LinkHelper;
import rx.Subscriber;

public final class LinkSubscriber extends Subscriber<String> {
    public final ThreadFragment owner;
    public final PostData post;

    public LinkSubscriber(ThreadFragment owner, PostData post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(String s) {
        // The activity, forumStatus and topic are read from the fragment when the link arrives,
        // not when this subscriber was created.
        LinkHelper.shareTopic(owner.activity, owner.forumStatus, s, owner.topic, post);
    }
}
