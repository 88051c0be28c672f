/*
 * Handles a successful following-list response. FollowManager.addUsersFromJson collects users from
 * the data object's list. When m_2.L(res) holds and fid equals uid, they are cached as the
 * following set. The list is then emitted as a single item, followed by completion.
 */
package app.thread2

import com.melvodex.base.cache.dao.TkForumDaoCore
import com.melvodex.base.model.UserBean
import com.melvodex.base.network.action.AjaxClient
import com.melvodex.base.network.engine.ParsedResponse
import androidx.room.m_2
import rx.Emitter

class FollowingSaveCallback(
        private val owner: FollowManager,
        private val fid: Int,
        private val uid: Int,
        private val myUid: Int,
        private val emitter: Emitter<ArrayList<UserBean>>
): AjaxClient.ResultCallback<Any>() {

    override fun onSuccess(resultObj: Any) {

        val result = ParsedResponse.parse(resultObj)
        val res = ArrayList<UserBean>()
        if (result != null) {
            val data = result.dataObject
            if (data != null) {
                FollowManager.addUsersFromJson(owner, res, data)
            }
        }

        if (m_2.L(res)) {
            if (fid == uid) {
                // Clearing before saving makes the cached following set match this page exactly
                // instead of growing with every load. When this block is skipped, the cache stays
                // as it was.
                TkForumDaoCore.getFollowRelationDao().clearFollowingInForum(myUid, uid)
                TkForumDaoCore.getFollowRelationDao().saveFollowingInForum(myUid, uid, res)

            }
        }

        emitter.onNext(res)
        emitter.onCompleted()
    }
}
