/*
 * Maps a connection flag to a product query. When the flag is true, it runs lookups for
 * subscription details and for one-time product details as two buffered observables and zips their
 * results. When it is false, the result is a Play Store unavailable error. It also holds an action
 * that queries one-time purchases into a list through a multi-callback adapter.
 */
package billing

import androidx.room.g_2
import app.iap.MultiCallbackAdapter
import com.android.billingclient.api.l_2
import com.melvodex.iap.IAPError
import com.melvodex.iap.IAPException
import rx.Emitter
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1

class ProductQueryFunc(val owner: BillingManager) : Func1<Any?, Observable<*>> {

    override fun call(isFinishServiceConnecting: Any?): Observable<*> {
        // The input must be a Boolean, and any other type throws ClassCastException here.
        var query = if (isFinishServiceConnecting as Boolean) {
            val subQuery = Observable.create(SkuDetailsFetcher(true, owner), Emitter.BackpressureMode.BUFFER)
            val inAppQuery = Observable.create(SkuDetailsFetcher(false, owner), Emitter.BackpressureMode.BUFFER)
            // zip emits only after both lookups have emitted, and an error from either one ends
            // the result.
            Observable.zip(subQuery, inAppQuery, g_2(15))
        } else {
            Observable.error(IAPException(IAPError.PLAY_STORE_UNAVAILABLE))
        }
        return query
    }

    val queryInAppPurchases = object : Action1<Emitter<Any?>> {
        override fun call(emitter: Emitter<Any?>) {
            val purchaseList = mutableListOf<Any>()
            owner.billingClient.f(
                l_2.a_2()
                    .apply { a = "inapp" }
                    .a(),
                MultiCallbackAdapter(emitter, purchaseList)
            )

        }
    }
}
