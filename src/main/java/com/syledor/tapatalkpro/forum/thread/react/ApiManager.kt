package com.syledor.tapatalkpro.forum.thread.react

import app.config.AppConfig
import com.melvodex.base.model.UserBean
import com.melvodex.base.network.action.AjaxClient
import com.melvodex.base.network.action.OkTkAjaxAction
import com.melvodex.base.network.engine.ApiUrls
import com.melvodex.base.network.engine.ParsedResponse
import com.melvodex.postlib.model.PostData
import org.json.JSONObject
import rx.Emitter
import rx.Observable

/**
 * The app server's calls about the reactions to a post, through one shared instance: how many
 * people gave each reaction (reacters_map) and, page by page, who they are.
 */
class ApiManager private constructor() {

    /** An answer of the server: whether it succeeded, and its data read as plain maps. */
    class ReactResult(val response: ParsedResponse?) {
        val isSuccessfull: Boolean
            get() = response != null && response.success

        /** The data's object under key, nested objects as maps too; null when absent. */
        fun getResponseMap(key: String): Map<String, Any?>? =
            response?.dataObject?.optJSONObject(key)?.let { toMap(it) }
    }

    /** The counts of the post's reactions, by type: like, dislike, thank and award_type. */
    fun getAllReactList(topicId: String, post: PostData): Observable<ReactResult> =
        get("${ApiUrls.API_HOST}/api/post/reacts?tid=$topicId&pid=${post.postId}")

    /** One page of the people who gave the post this reaction. */
    fun getReactUsers(topicId: String, post: PostData, type: PostReactType, page: Int, perPage: Int): Observable<List<UserBean>> =
        get("${ApiUrls.API_HOST}/api/post/reacters?tid=$topicId&pid=${post.postId}" +
                "&type=${type.name.lowercase()}&page=$page&per_page=$perPage")
            .map { result ->
                val users = ArrayList<UserBean>()
                val list = result.response?.dataObject?.optJSONArray("list")
                for (i in 0 until (list?.length() ?: 0)) {
                    val item = list!!.optJSONObject(i) ?: continue
                    val user = UserBean()
                    user.setFid(item.optInt("fid"))
                    user.setFuid(item.optInt("user_id"))
                    user.setForumUsername(item.optString("username"))
                    user.setForumAvatarUrl(item.optString("avatar"))
                    users.add(user)
                }
                users
            }

    private fun get(url: String): Observable<ReactResult> =
        Observable.create({ emitter: Emitter<ReactResult> ->
            OkTkAjaxAction(AppConfig.app).getObject(url, object : AjaxClient.ResultCallback<Any?>() {
                // A failed request arrives here as null, which reads as an unsuccessful answer.
                override fun onSuccess(t: Any?) {
                    emitter.onNext(ReactResult(ParsedResponse.parse(t)))
                    emitter.onCompleted()
                }
            })
        }, Emitter.BackpressureMode.BUFFER)

    companion object {
        private val instance = ApiManager()

        @JvmStatic
        fun singleInstance(): ApiManager = instance

        private fun toMap(json: JSONObject): Map<String, Any?> {
            val map = HashMap<String, Any?>()
            for (key in json.keys()) {
                val value = json.opt(key)
                map[key] = if (value is JSONObject) toMap(value) else value
            }
            return map
        }
    }
}
