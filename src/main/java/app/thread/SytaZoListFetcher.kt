/*
 * An Rx Action1 that posts a form request for one page of a post's VIP award list. It adds forum
 * id, post id, page and a fixed page size to parameters built from the app context. SytaZoCallback
 * parses the reply and emits the award items.
 */
package app.thread

import androidx.room.u_2
import app.ads.AwardItem
import com.melvodex.base.network.action.AjaxClient
import rx.Emitter
import rx.functions.Action1

/**
 * Fetches VIP award (list_post_vip_award) records for one post.
 */
class SytaZoListFetcher(
    private val repository: AwardRepository,
    private val postId: String,
    private val page: Int,
) : Action1<Any> {

    /**
     * Fixed page size sent as "per_page".
     */
    private val perPage = 200

    override fun call(emitter: Any) {
        @Suppress("UNCHECKED_CAST")
        val action = emitter as Emitter<List<AwardItem>>
        val captured = postId
        val context = repository.context
        val params = u_2.b(context)
        params.c(true, true)
        val upParams = params.a()
        upParams["fid"] = repository.forumStatus.id
        upParams["pid"] = captured
        upParams["page"] = page
        upParams["per_page"] = perPage
        // Nothing is emitted here; SytaZoCallback emits the list and completes.
        AjaxClient(context).postForm(
            "https://apis.example/api/user/account/list_post_vip_award",
            upParams,
            SytaZoCallback(action, repository)
        )
    }
}
