/*
 * Replaces the user picker adapter's items with the received list and redraws the whole list. The
 * items are cleared first, so a list that fails the L check leaves the adapter empty. Errors are
 * ignored.
 */
package app.forum.userpicker;

import java.util.List;

import rx.Subscriber;

public final class SearchResultsSubscriber extends Subscriber {
    public final UserPickerFragment presenter;

    public SearchResultsSubscriber(UserPickerFragment userPickerFragment) {
        this.presenter = userPickerFragment;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onNext(Object obj) {
        List list = (List) obj;
        UserPickerFragment userPickerFragment = presenter;
        userPickerFragment.adapter.getItems().clear();
        if (androidx.room.m_2.L(list)) {
            userPickerFragment.adapter.getItems().addAll(list);
        }
        userPickerFragment.adapter.notifyDataSetChanged();
    }
}
