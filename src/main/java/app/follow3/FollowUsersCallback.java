/*
 * Handles a fetched follower list by storing the users in the local follow-user DAO and then
 * passing the same list to the stored callback, if one was given.
 */
package app.follow3;

import account.session.UserPrefs;

import androidx.room.m_2;

import com.applovin.exoplayer2.a.x_2;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.FollowerFetcher;

import java.util.ArrayList;

public final class FollowUsersCallback implements FollowerFetcher.FollowerListListener {
    public final int forumId;
    public final FollowContextHolder.ResultCallback callback;

    public FollowUsersCallback(int forumId, x_2 callback) {
        this.forumId = forumId;
        this.callback = callback;
    }

    @Override
    public void onUsersLoaded(ArrayList<UserBean> users) {
        // The users are stored only when m_2.G(users) is false and forumId equals the signed-in
        // account id from UserPrefs. Lists for any other id are still passed on but are not
        // stored.
        if (!m_2.G(users)
                && forumId == UserPrefs.getInstance().getAuid()) {
            TkForumDaoCore.getFollowUserDao().followUsers(users);
        }
        if (callback != null) {
            ((x_2) callback).onUsersLoaded(users);
        }
    }
}
