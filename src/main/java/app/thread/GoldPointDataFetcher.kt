/*
 * An Rx Action1 that, when invoked with an emitter, sends a synchronous "get_gold_point_data"
 * request for one post and point range. AwardNotificationCallback parses the reply and emits the
 * items.
 */
package app.thread

import app.ads.AwardItem
import com.melvodex.base.network.engine.MelvodexEngine
import rx.Emitter
import rx.functions.Action1

/**
 * Fetches gold point award records via [MelvodexEngine].
 */
class GoldPointDataFetcher(
    private val repository: AwardRepository,
    private val postId: String,
    private val pointStart: Int,
    private val pointEnd: Int,
) : Action1<Any> {

    override fun call(emitter: Any) {
        // Only the generic argument is unchecked. An argument that is not an Emitter fails at this
        // cast.
        @Suppress("UNCHECKED_CAST")
        val action = emitter as Emitter<List<AwardItem>>
        val engine = MelvodexEngine(
            AwardNotificationCallback(action, repository),
            repository.forumStatus, repository.context, null
        )
        engine.sendSyncList("get_gold_point_data", arrayListOf<Any>(postId, pointStart, pointEnd))
    }
}
