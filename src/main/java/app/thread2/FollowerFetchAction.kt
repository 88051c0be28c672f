/*
 * On subscription, requests one page of the list built by ApiUrls.buildFollowingListUrl with the
 * final flag false. It hands the emitter to FollowingSaveCallback, which parses, caches and emits
 * the page.
 */
package app.thread2

import com.melvodex.base.model.UserBean
import com.melvodex.base.network.action.OkTkAjaxAction
import com.melvodex.base.network.engine.ApiUrls
import rx.Emitter
import rx.functions.Action1

class FollowerFetchAction(
        private val owner: FollowManager,
        private val fid: Int,
        private val uid: Int,
        private val myUid: Int,
        private val page: Int,
        private val perPage: Int
): Action1<Any?> {
    override fun call(emitter: Any?) {

        // The parameter is typed Any?, so this cast is what ties the action to an Emitter. A
        // non-Emitter argument throws ClassCastException here.
        val b = emitter as Emitter<ArrayList<UserBean>>
        val c = owner

        OkTkAjaxAction(c.getContext()).loadJson(ApiUrls.buildFollowingListUrl(c.getContext(), fid, uid, myUid, page, perPage, false),FollowingSaveCallback(c, uid, myUid, fid, b))
    }
}
