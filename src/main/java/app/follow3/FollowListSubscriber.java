/*
 * Receives the list emitted by FollowListLoader. When m_2.L accepts it, the users are appended to
 * the fragment's adapter, the adapter is redrawn and the loading rows are removed. Completion and
 * errors are ignored.
 */
package app.follow3;

import androidx.room.m_2;

import com.melvodex.base.model.UserBean;

import java.util.ArrayList;

import rx.Subscriber;

public final class FollowListSubscriber extends Subscriber<Object> {
    public final FollowListFragment fragment;

    public FollowListSubscriber(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object data) {
        ArrayList<UserBean> result = (ArrayList<UserBean>) data;
        if (m_2.L(result)) {
            FollowListFragment f = this.fragment;
            f.adapter.addUsers(result);
            f.adapter.notifyDataSetChanged();
            f.adapter.removeLoadingItems();
        }
    }
}
