package teldara;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.util.TkRxException;
import com.melvodex.iap.R;

import app.util.RequestParams;
import app.util.ToastUtils;
import rx.Subscriber;

/**
 * Takes the signed-in forum status of the picked person's forum and goes on as after a forum
 * sign-in: the fragment's login_request handling opens the message to that person, or the
 * no-permission dialog.
 */
public final class PmPermissionSubscriber extends Subscriber<ForumStatus> {

    public final PeopleListFragment fragment;
    public final UserBean user;

    public PmPermissionSubscriber(PeopleListFragment fragment, UserBean user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onCompleted() {
        if (fragment.getLifecycleBinder() != null) fragment.getLifecycleBinder().dismiss();
    }

    @Override
    public void onError(Throwable e) {
        onCompleted();
        if (e instanceof TkRxException) {
            ToastUtils.showToast(fragment.host, ((TkRxException) e).getMsg());
        } else {
            ToastUtils.showToast(fragment.host, R.string.ob_silent_register_network_err_tip);
        }
    }

    @Override
    public void onNext(ForumStatus status) {
        fragment.setTargetUser(user);
        fragment.setForumId(status.getId());
        fragment.onEvent(new RequestParams("com.syledor.tapatalkpro.activity|login_request").put(status.getId(), "forumid"));
    }
}
