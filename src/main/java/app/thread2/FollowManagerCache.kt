package app.thread2

import app.forum.model.ExpandableGroup
import com.applovin.exoplayer2.a.c0_2
import rx.Emitter
import rx.Observable

/**
 * The following list stored by the last preload, grouped per forum: c0_2 reads the cache and emits
 * the groups, or null when there is no stored list or no forum.
 */
fun FollowManager.createObservable(): Observable<Collection<ExpandableGroup<Any?>>> {
    return Observable.create({ emitter -> c0_2(this, 0).call(emitter) }, Emitter.BackpressureMode.BUFFER)
}
