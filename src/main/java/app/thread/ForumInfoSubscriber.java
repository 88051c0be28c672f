/*
 * Receives the forum status for a ThreadFragment, stores it on the fragment, then loads the
 * initial thread.
 */
package app.thread;

import com.melvodex.base.forum.ForumStatus;

import rx.Subscriber;

public final class ForumInfoSubscriber extends Subscriber<ForumStatus> {
    public final ThreadFragment.ForumStatusLoader temp;

    public ForumInfoSubscriber(ThreadFragment.ForumStatusLoader temp) {
        this.temp = temp;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // On failure the thread still loads, using whatever forumStatus the fragment already
        // holds.
        ThreadFragment.loadInitialThread(temp.owner);
    }

    @Override
    public void onNext(ForumStatus forumStatus) {
        ThreadFragment tmp = temp.owner;
        tmp.forumStatus = forumStatus;
        ThreadFragment.loadInitialThread(tmp);
    }
}
