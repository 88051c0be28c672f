/*
 * Takes a collection from an Rx stream, stores it on the activity as loadedCollection and starts
 * forum-view tracking over it; completion and errors are ignored.
 */
package app.click;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import java.util.Collection;

import app.analytics2.AnalyticsManager;
import app.directory.feed.EmptySubscriber;
import rx.Subscriber;

public final class CollectionSubscriber extends Subscriber {
    public final AccountEntryActivity activity;

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
    }

    public CollectionSubscriber(AccountEntryActivity accountEntryActivity) {
        this.activity = accountEntryActivity;
    }

    @Override
    public final void onNext(Object obj) {
        // Every emitted item must be a Collection, because any other type makes this cast throw
        // ClassCastException.
        Collection collection = (Collection) obj;
        this.activity.loadedCollection = collection;
        // The tracking observable is subscribed with an EmptySubscriber, so its results are
        // discarded.
        AnalyticsManager.getInstance().trackForumViews(this.activity, this.activity.loadedCollection).subscribe(new EmptySubscriber());
    }
}
