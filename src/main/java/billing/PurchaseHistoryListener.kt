/*
 * Merges two purchase query results into one list and sends it through an Rx emitter. The
 * subscription result and its list come in at construction, and the second result arrives in b.
 * Both results must have code 0 before anything is emitted. Entries that fail to parse, have a
 * state other than 1, or belong to an award SKU are skipped, and the rest are appended to the
 * shared list passed in.
 */
package billing

import app.util.DebugLog
import com.android.billingclient.api.f_2
import com.android.billingclient.api.i_2
import com.android.billingclient.api.k_2
import com.melvodex.iap.IAPError
import com.melvodex.iap.IAPException
import com.melvodex.iap.SkuId
import rx.Emitter

class PurchaseHistoryListener(val subPurchasesResult: f_2, val iapPurchaseList: ArrayList<Purchase>, val subPurchasesList: List<i_2>, val emitter: Emitter<Any?>) : k_2 {

    override fun b(result: f_2, purchases: List<i_2>) {
        // A failed subscription query wins: its code becomes the error even when the second result
        // succeeded.
        if (subPurchasesResult.a == 0) {
            subPurchasesList.forEach { purchase ->
                val skuId = try {
                    // Only the first product id of each purchase is used. An empty id list throws,
                    // and that purchase is logged and skipped.
                    SkuId.fromValue(purchase.c()[0])
                } catch (e: Exception) {
                    DebugLog.logError(e)
                    return@forEach
                }

                // Every entry that passes this check has purchased set to true, and acknowledged
                // defaults to true when the JSON lacks that key.
                if (purchase.a() == 1 && !SkuId.AWARD_SKU_SET.contains(skuId)) {
                    val iapPurchase = Purchase(
                        skuId = skuId,
                        token = purchase.b(),
                        payload = purchase.c.optString("developerPayload"),
                        purchased = purchase.a() == 1,
                        acknowledged = purchase.c.optBoolean("acknowledged", true)
                    )
                    iapPurchaseList.add(iapPurchase)
                }
            }


            if (result.a == 0) {
                purchases.forEach { purchase ->
                    val skuId = try {
                        SkuId.fromValue(purchase.c()[0])
                    } catch (e: Exception) {
                        DebugLog.logError(e)
                        return@forEach
                    }

                    if (purchase.a() == 1 && !SkuId.AWARD_SKU_SET.contains(skuId)) {
                        val iapPurchase = Purchase(
                            skuId = SkuId.fromValue(purchase.c()[0]),
                            token = purchase.b(),
                            payload = purchase.c.optString("developerPayload"),
                            purchased = purchase.a() == 1,
                            acknowledged = purchase.c.optBoolean("acknowledged", true)
                        )
                        iapPurchaseList.add(iapPurchase)
                    }
                }
                // The list is emitted once and then the stream completes, so this listener expects
                // a single callback.
                emitter.onNext(iapPurchaseList)
                emitter.onCompleted()
            } else {
                emitter.onError(IAPException(IAPError.fromCode(result.a)))
            }
        } else {
            emitter.onError(IAPException(IAPError.fromCode(subPurchasesResult.a)))
        }

    }

}
