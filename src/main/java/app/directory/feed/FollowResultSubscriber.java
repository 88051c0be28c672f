/*
 * Refreshes the whole category list when a follow request emits true; false, completion and errors
 * leave the screen unchanged.
 */
package app.directory.feed;

import com.syledor.tapatalkpro.directory.search.CategoryActivity;

import rx.Subscriber;

/**
 * follow subscriber for {@link CategoryActivity}
 */
public final class FollowResultSubscriber extends Subscriber {

    public final CategoryActivity activity;

    public FollowResultSubscriber(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object followSytariaResult) {
        // Unboxing needs a non-null Boolean; null or any other type throws here.
        boolean complete = (boolean) followSytariaResult;
        if (complete) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
