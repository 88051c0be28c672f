package app.follow3;

import com.applovin.exoplayer2.a.x_2;
import com.melvodex.base.model.UserBean;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * Sends the user list to the callback, or null on error, so a null list means the request failed.
 */
public final class UserListSubscriber extends Subscriber<Object> {
    public final FollowContextHolder.ResultCallback callback;

    public UserListSubscriber(x_2 callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            ((x_2) callback).onUsersLoaded(null);
        }
    }

    @Override
    public void onNext(Object data) {
        ArrayList<UserBean> beans = (ArrayList<UserBean>) data;
        if (callback != null) {
            ((x_2) callback).onUsersLoaded(beans);
        }
    }
}
