/*
 * Handles a refresh of the user list. An error stops the swipe spinner and loading view, and shows
 * the empty view only if the adapter's current items pass the G check and the fragment is resumed.
 * Each emitted list goes straight to showUsers.
 */
package teldara;

import com.melvodex.iap.R;

import java.util.List;

import rx.Subscriber;

public final class ForumRefreshSubscriber extends Subscriber {
    public final PeopleListFragment fragment;

    public ForumRefreshSubscriber(PeopleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        fragment.refreshLayout.setRefreshing(false);
        fragment.hideLoading();
        List items = fragment.adapter.getItems();
        if (androidx.room.m_2.G(items)) {
            // Skips the empty view when the fragment is not in the foreground.
            if (fragment.isResumed()) {
                fragment.showEmptyView(R.string.tk_select_member_nodata_tip, com.melvodex.volvocarsclub.R.drawable.empty_group);
            }
        }
    }

    @Override
    public void onNext(Object o) {
        List list = (List) o;
        // Unlike ForumLoadSubscriber, nothing checks for emptiness here, so an empty list is
        // passed to showUsers as is.
        fragment.showUsers(list);
    }
}
