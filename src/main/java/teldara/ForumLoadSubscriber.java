/*
 * Delivers a loaded user list to PeopleListFragment. An error, or a list for which
 * androidx.room.m_2.G holds, shows the no-data empty view; otherwise showUsers gets the list.
 */
package teldara;

import com.melvodex.iap.R;

import java.util.List;

import rx.Subscriber;

public final class ForumLoadSubscriber extends Subscriber {

    public final PeopleListFragment fragment;

    public ForumLoadSubscriber(PeopleListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Completion needs no work, because all UI changes happen in onNext or onError.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        fragment.showEmptyView(R.string.tk_select_member_nodata_tip, com.melvodex.volvocarsclub.R.drawable.empty_group);
    }

    @Override
    public void onNext(Object o) {
        // The cast assumes the source emits Lists; anything else throws ClassCastException.
        List list = (List) o;
        if (androidx.room.m_2.G(list)) {
            fragment.showEmptyView(R.string.tk_select_member_nodata_tip, com.melvodex.volvocarsclub.R.drawable.empty_group);
        } else {
            fragment.showUsers(list);
        }
    }
}
