package app.follow;

import com.melvodex.base.model.UserBean;

import java.util.Collections;

import app.thread2.FollowRepository;
import rx.Emitter;
import rx.functions.Action1;

/**
 * The follow state of the member a profile shows: the member lists' follow/multi_check
 * (FollowRepository) for this one member in its forum, as seen by myUid (null for a guest).
 * Emits the member with the state copied in.
 */
public final class ProfileRequestFunc implements Action1<Emitter<UserBean>> {
    public final ProfileRequestHelper helper;
    public final UserBean user;
    public final String myUid;

    public ProfileRequestFunc(ProfileRequestHelper helper, UserBean user, String myUid) {
        this.helper = helper;
        this.user = user;
        this.myUid = myUid;
    }

    @Override
    public final void call(Emitter<UserBean> emitter) {
        new FollowRepository(helper.context)
                .fetchFollowStatus(Collections.singletonList(user), String.valueOf(user.getFid()), myUid)
                .subscribe(users -> {
                    emitter.onNext(users.get(0));
                    emitter.onCompleted();
                }, emitter::onError);
    }
}
