package iap

import com.android.billingclient.api.f_2
import rx.Emitter

/**
 * Hears how the billing client answered a purchase acknowledgement and hands it to [emitter]: true
 * when the store accepted it (response code 0), else false; the stream then ends.
 */
class PurchaseResultListener(@JvmField val emitter: Emitter<Any?>) {
    fun a(result: f_2, purchaseToken: String?) {
        emitter.onNext(result.a == 0)
        emitter.onCompleted()
    }
}
