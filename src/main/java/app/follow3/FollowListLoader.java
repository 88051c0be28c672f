/*
 * Fills an Rx emitter with the users for the fragment's follow list, read from the local
 * follow-relation DAO. The fragment's listType selects one of four queries: forum following or
 * followers, which are scoped by forumId and currentUserId, or account-wide following or
 * followers, which take no arguments. Any other type emits an empty list.
 */
package app.follow3;

import com.syledor.tapatalkpro.directory.follow.FollowListType;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.List;

import rx.Emitter;
import rx.functions.Action1;

public final class FollowListLoader implements Action1<Object> {
    public final FollowListFragment fragment;

    public FollowListLoader(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object data) {
        Emitter<List<UserBean>> e = (Emitter<List<UserBean>>) data;
        ArrayList<UserBean> list = new ArrayList<UserBean>();
        FollowListFragment f = this.fragment;

        FollowListType type = f.listType;
        if (type == FollowListType.FORUM_PROFILE_FOLLOWING) {
            list.addAll(TkForumDaoCore.getFollowRelationDao()
                    .getFollowingInForum(f.forumId, f.currentUserId));
        } else if (type == FollowListType.FORUM_PROFILE_FOLLOWERS) {
            list.addAll(TkForumDaoCore.getFollowRelationDao()
                    .getFollowersInForum(f.forumId, f.currentUserId));
        } else if (type == FollowListType.AUID_PROFILE_FOLLOWING) {
            list.addAll(TkForumDaoCore.getFollowRelationDao()
                    .getFollowingInMelvodex());
        } else if (type == FollowListType.AUID_PROFILE_FOLLOWERS) {
            list.addAll(TkForumDaoCore.getFollowRelationDao()
                    .getFollowersInMelvodex());
        }

        // Each call emits one list and then completes, even when no type matched, unless a DAO
        // query throws first.
        e.onNext(list);
        e.onCompleted();
    }
}
