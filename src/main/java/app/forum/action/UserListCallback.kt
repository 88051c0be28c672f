/*
 * Turns an engine response into a list of forum users and passes it to an Rx emitter. The "result"
 * entry is read as an array, and each map entry in it becomes a UserBean tagged with the loader's
 * current forum id. The list is emitted once, then the emitter is completed.
 */
package app.forum.action

import app.util.ResponseMap
import com.melvodex.base.model.UserBean
import com.melvodex.base.network.engine.AbstractEngineCallback
import com.melvodex.base.network.engine.EngineResponse
import rx.Emitter

class UserListCallback(private val target: EmotionUserListLoader, private val emitter: Emitter<ArrayList<UserBean>>) : AbstractEngineCallback<Any>() {

    @Suppress("UNCHECKED_CAST")
    override fun onResult(response: EngineResponse<Any>) {
        val users = ArrayList<UserBean>()
        val responseMap = ResponseMap(response.response as HashMap<*, *>)

        val members: Array<*> = responseMap.getObject("result") as? Array<*> ?: arrayOf<Any>()

        for (userObj in members) {
            // Entries that are not maps are skipped. A missing or non-array result gives an empty
            // list, which is still emitted before completion.
            if (userObj !is HashMap<*, *>) continue

            val forumId = target.forumStatus.id
            val user = UserBean()
            val userMap = ResponseMap(userObj as HashMap<String, Any>)
            user.setFid(forumId)
            user.setFuid(userMap.getInt("user_id", 0))
            user.setForumUsername(userMap.getString("username", ""))
            user.setForumAvatarUrl(userMap.getString("avatar", ""))
            users.add(user)
        }

        emitter.onNext(users)
        emitter.onCompleted()
    }
}
