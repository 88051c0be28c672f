/*
 * Posts one form request that checks follow status for every user in originList at once. It then
 * passes the list and the emitter to MultiCheckResultCallback, which merges the answer into the
 * users and emits them. The form starts from the map that u_2.b(a) returns after params.c(true,
 * true), and this action adds uids, fid and, when present, my_uid to it.
 */
package app.thread2

import com.melvodex.base.model.UserBean
import com.melvodex.base.network.action.AjaxClient
import androidx.room.u_2
import app.util.StringUtils
import rx.Emitter
import rx.functions.Action1

class MultiCheckAction(
        private val owner: FollowRepository,
        private val originList: ArrayList<UserBean>,
        private val myUid: String?,
        private val fid: String
) : Action1<Emitter<List<UserBean>>> {


    override fun call(emitter: Emitter<List<UserBean>>) {
        val b = emitter
        val c = owner
        val d = originList
        val f = fid

        val a = c.getContext()

        val ajax = AjaxClient(a)
        val params = u_2.b(a)
        params.c(true, true)
        // get the params hash-map
        val map = params.a()
        val uidsJoined = StringBuilder()
        for (i in 0 until d.size) {
            // Ids are joined with commas and no trailing separator: fuids 12, 34 and 56 give
            // "12,34,56".
            uidsJoined.append(d[i].fuid)
            if (i != d.size - 1) uidsJoined.append(",")
        }
        map["uids"] = uidsJoined.toString()
        // my_uid is added only when StringUtils.isNotEmpty(myUid) holds, so otherwise the key is
        // absent rather than sent blank.
        if (StringUtils.isNotEmpty(myUid)) {
            map["my_uid"] = myUid
        }
        map["fid"] = fid
        ajax.postForm("https://apis.forum-service.example/api/user/follow/multi_check", map, MultiCheckResultCallback(d, myUid, f, b))
    }
}
