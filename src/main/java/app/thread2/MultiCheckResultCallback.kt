/*
 * Merges a multi-check response into the users that were checked. When a myUid is given, it also
 * mirrors each answer into the follow relation cache. Response entries are first indexed by fuid
 * in a SparseArray, and each original user is then paired with its entry through
 * multiCheckCopyProperty. The same list object is emitted, followed by completion, whether or not
 * the response had data.
 */
package app.thread2

import android.util.SparseArray
import androidx.datastore.preferences.core.c_2
import com.melvodex.base.cache.dao.TkForumDaoCore
import com.melvodex.base.model.UserBean
import com.melvodex.base.network.action.AjaxClient
import com.melvodex.base.network.engine.ParsedResponse
import kotlin.jvm.internal.n_2
import app.util.StringUtils
import rx.Emitter

class MultiCheckResultCallback(
        private val originList: List<UserBean>,
        private val myUid: String?,
        private val fid: String,
        private val emitter: Emitter<List<UserBean>>
): AjaxClient.ResultCallback<Any>(){
    override fun onSuccess(resultObj: Any) {

        val result = ParsedResponse.parse(resultObj)
        val list = originList
        if (result != null && result.dataArray != null && result.dataArray!!.length() > 0) {
            val jResult = result.dataArray
            // Keyed by fuid so each user finds its answer directly. If two entries share a fuid,
            // the later one wins.
            val temp = SparseArray<UserBean>(list.size)
            val length = jResult!!.length()

            for (i in 0 until length) {
                val item = jResult.optJSONObject(i)
                val sub = c_2.K(item)
                if (sub != null) {
                    temp.put(sub.fuid, sub)
                }
            }
            val shouldSave = StringUtils.isNotEmpty(myUid)

            for (it in list) {
                // multiCheckCopyProperty is called even when no entry exists for this fuid, so
                // such users receive null.
                it.multiCheckCopyProperty(temp.get(it.fuid))
                if (!shouldSave || temp.get(it.fuid) == null) continue
                // A user reported as following is saved under the forum and myUid, and one
                // reported as not following is deleted. This way the cache follows the latest
                // answer for each returned user.
                if (temp.get(it.fuid).isFollowing) {
                    TkForumDaoCore.getFollowRelationDao().saveFollowingInForum(n_2.toIntOrZero(fid), n_2.toIntOrZero(myUid), it)
                } else {
                    TkForumDaoCore.getFollowRelationDao().deleteFollowingInForum(n_2.toIntOrZero(fid), n_2.toIntOrZero(myUid), it.fuid)
                }
            }
        }

        emitter.onNext(list)
        emitter.onCompleted()
    }
}
