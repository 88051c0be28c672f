/*
 * Rx subscriber that refreshes the card list when the emitted value is true, ignoring completion
 * and errors.
 */
package app.feed;

import app.feed.CardListHost;
import rx.Subscriber;

public final class FeedFollowListener extends Subscriber<Object> {
    public final CardListHost callback;

    public FeedFollowListener(HomeFeedAdapter callback) {
        this.callback = callback;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onNext(Object value) {
        // Each value must be a non-null Boolean, or the cast and unboxing throw.
        if ((Boolean)(value)) {
            callback.refresh();
        }
    }
}
