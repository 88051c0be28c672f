/*
 * Creates award observables that run AwardVipAction against the application context.
 */
package app.sytazo

import app.base2.BaseActivity
import rx.Emitter
import rx.Observable

class AwardVipRepository(context: BaseActivity) {
    val appContext = context.applicationContext

    fun awardVip(id: Int, topicTitle: String, topicId: String, postId: String, toId: Int,
                 authorId: Int, receipt: String): Observable<AwardVipResult> {
        // Each subscription runs the action and sends a new request; id becomes fid and toId
        // becomes uid.
        return Observable.create(AwardVipAction(this, id, postId, toId, authorId,
            topicTitle, topicId, receipt), Emitter.BackpressureMode.BUFFER)
    }
}
