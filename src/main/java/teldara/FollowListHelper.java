package teldara;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;

import app.forum.ForumManager;
import rx.Emitter;
import rx.functions.Action1;

/**
 * Emits the followed forum of the person picked in the people list: the forum a message to them
 * goes through.
 */
public final class FollowListHelper implements Action1<Emitter<MelvodexForum>> {

    public final PeopleListFragment fragment;
    public final UserBean user;

    public FollowListHelper(PeopleListFragment fragment, UserBean user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void call(Emitter<MelvodexForum> emitter) {
        emitter.onNext(ForumManager.Holder.INSTANCE.getForum(user.getFid()));
        emitter.onCompleted();
    }
}
