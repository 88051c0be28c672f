/*
 * Records each emitted UserBean as the fragment's current user; completion and errors are ignored,
 * so a failed load leaves the earlier value in place.
 */
package app.pm2;

import com.melvodex.base.model.UserBean;

import rx.Subscriber;

public final class UserBeanSubscriber extends Subscriber {
    public final PrivateMessageFragment owner;

    public UserBeanSubscriber(PrivateMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        UserBean bean = (UserBean) o;
        owner.currentUser = bean;
    }
}
