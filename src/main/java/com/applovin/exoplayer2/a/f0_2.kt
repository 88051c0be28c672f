/*
 * Adapts an analytics event and an Rx error callback so that each passes the stored boolean flag
 * along.
 */
package com.applovin.exoplayer2.a

import loader.ListLoader

import rx.functions.Action1

class f0_2 (
    @JvmField val target: Any?,
    @JvmField val flag: Boolean
) : com.applovin.exoplayer2.l.ListenerSet.Event<Any?>, Action1<Any?> {

    override fun invoke(listener: Any?) {
        a_2.i((target as AnalyticsListener.EventTime), flag, listener as AnalyticsListener)
    }

    override fun call(value: Any?) {
        val clock: ListLoader = target as ListLoader
        val fail = value as Throwable
        // The throwable is not passed on; loading finishes with null data, true, and the stored
        // flag.
        clock.finishLoading(null, true, flag)
    }
}
