/*
 * Handles a successful list response. FollowManager.addUsersFromJson collects the users in the
 * data object's list. When m_2.L(res) holds and fid equals uid, they are written to the follow
 * relation cache. The list is then emitted and the stream completed. The cache step stores the
 * users flagged isFollowing as following, clears the follower entries for myUid and uid, and saves
 * the whole list as followers of uid.
 */
package app.thread2

import com.melvodex.base.cache.dao.TkForumDaoCore
import com.melvodex.base.model.UserBean
import com.melvodex.base.network.action.AjaxClient
import com.melvodex.base.network.engine.ParsedResponse
import androidx.room.m_2
import rx.Emitter

class FollowerSaveCallback(
        private val owner: FollowManager,
        private val fid: Int,
        private val uid: Int,
        private val myUid: Int,
        private val emitter: Emitter<ArrayList<UserBean>>
): AjaxClient.ResultCallback<Any>() {

    override fun onSuccess(resultObj: Any) {

        val result = ParsedResponse.parse(resultObj)
        val res = ArrayList<UserBean>()
        // A null parse result or a missing data object still leads to an empty list being emitted,
        // followed by completion.
        if (result != null) {
            val data = result.dataObject
            if (data != null) {
                FollowManager.addUsersFromJson(owner, res, data)
            }
        }

        if (m_2.L(res)) {
            if (fid == uid) {
                // From a page of [A following, B, C following], A and C are saved as following,
                // while all three are saved as followers.
                val followingFromAll = ArrayList<UserBean>()
                for (n in res) {
                    if (n.isFollowing) {
                        followingFromAll.add(n)
                    }
                }
                TkForumDaoCore.getFollowRelationDao().saveFollowingInForum(myUid, uid, followingFromAll)
                // The clear runs between the two saves, so the follower entries are replaced by
                // this page rather than merged with older ones.
                TkForumDaoCore.getFollowRelationDao().clearFollowerInForum(myUid, uid)
                TkForumDaoCore.getFollowRelationDao().saveFollowerInForum(uid, res)
            }
        }

        emitter.onNext(res)
        emitter.onCompleted()
    }
}
