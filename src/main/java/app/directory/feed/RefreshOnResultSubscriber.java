/*
 * Handles the result of a follow call: it rebinds the parent fragment's whole adapter when the
 * emitted value is true, and ignores completion and errors.
 */
package app.directory.feed;

import rx.Subscriber;

public final class RefreshOnResultSubscriber extends Subscriber<Object>{
    public final ExploreSearchFragment parent;

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        // The value is cast to Boolean, so the stream must emit Boolean values.
        if ((Boolean) o){
            parent.adapter.notifyDataSetChanged();
        }
    }

    public RefreshOnResultSubscriber(ExploreSearchFragment parent) {

        this.parent = parent;
    }
}
