/*
 * Receives the UserBean requested at the end of UserInfoSubscriber.onNext and calls showUserBean
 * on both success and error, so the fragment renders whatever userBean it holds.
 */
package app.profile;

import com.melvodex.base.model.UserBean;

import rx.Subscriber;

public final class UserBeanSubscriber extends Subscriber<UserBean> {
    public final ProfileFragment fragment;

    public UserBeanSubscriber(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable th) {
        int i = ProfileFragment.emptyFlag;
        this.fragment.showUserBean();
    }

    @Override
    public final void onNext(UserBean userBean) {
        UserBean userBean2 = userBean;
        ProfileFragment profileFragment = this.fragment;
        // A null emission keeps the fragment's previous userBean.
        if (userBean2 != null) {
            profileFragment.userBean = userBean2;
        }
        int i = ProfileFragment.emptyFlag;
        profileFragment.showUserBean();
    }
}
