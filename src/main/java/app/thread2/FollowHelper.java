/*
 * Static helpers for forum following: one builds a buffered observable whose source is a
 * CallbackDispatcher for the given forum status, mapped through FollowToggleOrComposeLogin with
 * the user and activity; the other asks the follow-relation DAO.
 */
package app.thread2;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;

import app.base2.BaseActivity;
import app.task.CallbackDispatcher;
import rx.Emitter;
import rx.Observable;

public final class FollowHelper {
    public static Observable createFollowObservable(final ForumStatus forumStatus, final UserBean userBean, final BaseActivity baseActivity) {
        return Observable
                .create(new CallbackDispatcher(forumStatus, 17), Emitter.BackpressureMode.BUFFER)
                .map(new com.facebook.login.FollowToggleOrComposeLogin(userBean, baseActivity));
    }

    /**
     * Delegates to the follow-relation DAO with the three ids in the order given.
     */
    public static boolean isForumFollowing(final int forumId, final int userId, final int fuid) {
        return TkForumDaoCore.getFollowRelationDao().isForumFollowing(forumId, userId, fuid);
    }
}
