package sytaria

import app.topic.feed.TopicFeedData
import rx.Emitter
import rx.functions.Action1

/**
 * Emits the posting rights and prefixes of one subforum (a TopicFeedData), or an error when the
 * forum does not give them.
 */
class SytariaEmitter(
    private val loader: SytariaLoader,
    private val sytariaId: String?
) : Action1<Emitter<TopicFeedData>> {
    override fun call(emitter: Emitter<TopicFeedData>) {
        val data = loader.loadTopicFeedData(sytariaId)
        if (data == null) {
            emitter.onError(IllegalStateException("no topic data for $sytariaId"))
        } else {
            emitter.onNext(data)
            emitter.onCompleted()
        }
    }
}
