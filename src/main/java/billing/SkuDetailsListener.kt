/*
 * Receives product-detail results for one SKU type and emits them as a list of SkuDetailItem. It
 * also caches each item in the owner's products map by id, so a later result for the same id
 * replaces the earlier one. A non-zero result code is emitted as an IAPException instead.
 */
package billing

import app.util.DebugLog
import com.android.billingclient.api.f_2
import com.android.billingclient.api.m_2
import com.android.billingclient.api.o_2
import com.melvodex.iap.IAPError
import com.melvodex.iap.IAPException
import com.melvodex.iap.SkuId
import rx.Emitter

class SkuDetailsListener(
    val skuList: ArrayList<String>,
    val isSubs: Boolean,
    val owner: BillingManager,
    val emitter: Emitter<Any?>
) :
    o_2 {

    override fun a(result: f_2, skuDetails: ArrayList<m_2>?) {
        if (result.a == 0) {
            // Capacity matches the requested SKU count, and a null detail list leads to an empty
            // emitted list.
            val productList: ArrayList<SkuDetailItem> = ArrayList(skuList.size)
            (skuDetails ?: listOf()).forEach { skuDetail ->
                val production = try {
                    val productId = skuDetail.b.optString("productId")
                    val skuId: SkuId = SkuId.fromValue(productId)
                    val priceData = skuDetail.b
                    // original_price is used instead of price whenever the key is present.
                    val skuDetailRegular = if (priceData.has("original_price")) {
                        priceData.optString("original_price")
                    } else {
                        priceData.optString("price")
                    }
                    SkuDetailItem(skuId, isSubs, skuDetailRegular)
                } catch (e: Exception) {
                    DebugLog.logError(e)
                    // A detail that throws while being read is logged and skipped, so the emitted
                    // list can be shorter than skuList.
                    return@forEach
                }
                productList += production
                owner.products[production.id] = production
            }
            emitter.onNext(productList)
            emitter.onCompleted()
        } else {
            emitter.onError(IAPException(IAPError.fromCode(result.a)))
        }

    }

}
