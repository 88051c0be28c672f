/*
 * Delivers member search results to UserPickerFragment.updateUserList. On error it passes null
 * instead, so the list update runs either way and the error goes no further.
 */
package app.forum.userpicker;

import java.util.List;

import rx.Subscriber;

public final class SearchListSubscriber extends Subscriber {
    public final UserPickerFragment presenter;

    public SearchListSubscriber(UserPickerFragment userPickerFragment) {
        this.presenter = userPickerFragment;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable th) {
        UserPickerFragment.updateUserList(presenter, null);
    }

    @Override
    public final void onNext(Object obj) {
        UserPickerFragment.updateUserList(presenter, (List) obj);
    }
}
