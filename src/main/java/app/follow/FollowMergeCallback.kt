/*
 * Handles a successful follow request by parsing the response and passing its data object to
 * c_2.K. If that yields a bean, the forum identity fields are copied onto it from the request's
 * user. When the bean is following, it is also saved as a following relation. The emitter always
 * gets exactly one value and then completes: the merged bean, or the original user if the
 * response, data or bean is null.
 */
package app.follow

import com.melvodex.base.cache.dao.TkForumDaoCore
import com.melvodex.base.network.action.AjaxClient
import com.melvodex.base.network.engine.ParsedResponse
import rx.Emitter
import rx.Observer

class FollowMergeCallback(
    val parent: ProfileRequestFunc,
    val emitter: Emitter<Any?>
) : AjaxClient.ResultCallback<Any?>() {

    override fun onSuccess(o: Any?) {
        val request = parent
        val response = ParsedResponse.parse(o)
        var user = request.user
        if (response != null) {
            val data = response.dataObject
            if (data != null) {
                val bean = androidx.datastore.preferences.core.c_2.K(data)
                if (bean != null) {
                    bean.setFid(user.getFid())
                    bean.setFuid(user.getFuid())
                    bean.setForumAvatarUrl(user.getForumAvatarUrl())
                    bean.setForumUsername(user.getForumUsername())
                    bean.setForumUserDisplayName(user.getForumUserDisplayName())
                    if (bean.isFollowing) {
                        val fid = bean.getFid()
                        val ownerId = kotlin.jvm.internal.n_2.toIntOrZero(request.myUid)
                        TkForumDaoCore.getFollowRelationDao().saveFollowingInForum(fid, ownerId, bean)
                    }
                    user = bean
                }
            }
        }
        // Emitting here, outside the null checks, means a failed parse still completes the stream.
        val observer: Observer<Any?> = emitter
        observer.onNext(user)
        observer.onCompleted()
    }
}
