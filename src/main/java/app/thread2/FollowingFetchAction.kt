/*
 * On subscription, requests one page of a follower list. EngineUrlBuilder.buildUrl produces the
 * base endpoint with its three flags set, and the id and paging parameters are appended as a query
 * string. FollowerSaveCallback receives the emitter so it can parse, cache and emit the page.
 */
package app.thread2

import com.melvodex.base.model.UserBean
import com.melvodex.base.network.action.OkTkAjaxAction
import com.melvodex.base.network.engine.EngineUrlBuilder
import rx.Emitter
import rx.functions.Action1

class FollowingFetchAction(
        private val owner: FollowManager,
        private val fid: Int,
        private val uid: Int,
        private val myUid: Int,
        private val page: Int,
        private val perPage: Int
): Action1<Any?> {
    override fun call(emitter: Any?) {

        val b = emitter as Emitter<ArrayList<UserBean>>
        val c = owner

        val a = c.getContext()
        val and = OkTkAjaxAction(a)
        val url = EngineUrlBuilder.buildUrl(a, "https://apis.forum-service.example/api/user/follower/list", true, true, true)
        // The parameters are appended starting with &, so the builder's output must already hold a
        // query string. For fid=3, uid=5, myUid=7, page=1 and perPage=20, the suffix is
        // &fid=3&uid=5&my_uid=7&page=1&per_page=20.
        val urlFinal = "${url}&fid=${fid}&uid=$uid&my_uid=$myUid&page=$page&per_page=$perPage"


        and.getJson(urlFinal, FollowerSaveCallback(c, uid, myUid, fid, b))
    }
}
