/*
 * Rx emitter action that posts a VIP award for a post as a form request, with AwardVipCallback
 * turning the reply into an emitted result.
 */
package app.sytazo

import androidx.room.u_2
import com.melvodex.base.network.action.AjaxClient
import rx.Emitter
import rx.functions.Action1

class AwardVipAction(
    private val mRep: AwardVipRepository, private val fid: Int, private val postId: String,
    private val uid: Int, private val userId: Int, private val topicTitle: String,
    private val topicId: String, private val receipt: String): Action1<Emitter<AwardVipResult>> {
    override fun call(emitter: Emitter<AwardVipResult>) {
        val context = mRep.appContext
        val client = AjaxClient(context)
        val npar = u_2.b(context)
        npar.c(true, true)
        // The post, thread and user fields are added on top of the map returned by npar.a().
        val map = npar.a()
        map["fid"] = fid
        map["pid"] = postId
        map["uid"] = uid
        // A zero author id leaves post_author_ttid out of the form.
        if (userId != 0) map["post_author_ttid"] = userId
        map["title"] = topicTitle
        map["tid"] = topicId
        map["receipt"] = receipt

        client.postForm("https://apis.forumapp.example/api/vip/vip_award", map,
            AwardVipCallback(emitter, mRep))
    }
}
