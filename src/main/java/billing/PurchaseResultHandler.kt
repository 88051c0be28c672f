/*
 * Turns billing callback results into Rx emissions on one emitter. onPurchasesResult reads each
 * purchase's JSON into a Purchase, keeping only non-award SKUs that carry a non-empty developer
 * payload, then emits the list and completes. A non-zero result code becomes an IAPException
 * instead. onAcknowledged emits whether the acknowledgement code was 0.
 */
package billing

import app.util.DebugLog
import app.util.StringUtils
import com.android.billingclient.api.f_2
import com.android.billingclient.api.j_2
import com.melvodex.iap.IAPError
import com.melvodex.iap.IAPException
import com.melvodex.iap.SkuId
import rx.Emitter

class PurchaseResultHandler(val emitter: Emitter<Any?>) {
    fun onPurchasesResult(result: f_2, purchases: List<j_2>?) {
        if (result.a == 0) {
            val purchaseList = arrayListOf<Purchase>()
            purchases?.forEach { purchase ->
                val purchaseOG = purchase.c
                val skuId = try {
                    var productIdList: ArrayList<String?> = arrayListOf()
                    if (purchaseOG.has("productIds")) {
                        val array = purchaseOG.optJSONArray("productIds")
                        if (array != null) {
                            for (i in 0 until array.length()) {
                                productIdList.add(array.optString(i))
                            }
                        }
                    } else if (purchaseOG.has("productId")) {
                        productIdList.add(purchaseOG.optString("productId"))
                    }
                    // productIds takes precedence over productId, and only the first id is used.
                    // If neither key exists, the list is empty, indexing throws, and the purchase
                    // is logged and skipped.
                    val primaryProductId = productIdList[0]
                    SkuId.fromValue(primaryProductId!!)
                } catch (e: Exception) {
                    DebugLog.logError(e)
                    return@forEach
                }
                if (!SkuId.AWARD_SKU_SET.contains(skuId)) {
                    val receiptData = purchaseOG.optString("developerPayload")
                    // The payload must be non-empty and must not be the literal text "null".
                    if (StringUtils.isNotEmpty(receiptData) && purchaseOG.optString("developerPayload") != "null") {
                        // token is preferred and purchaseToken is the fallback; if both are
                        // missing, the token is an empty string.
                        val purchaseToken = purchaseOG.optString("token", purchaseOG.optString("purchaseToken"))
                        val developerPayload = purchaseOG.optString("developerPayload")
                        val purchase = Purchase(
                            skuId = skuId,
                            token = purchaseToken,
                            payload = developerPayload,
                            purchased = false,
                            acknowledged = false
                        )
                        purchaseList.add(purchase)
                    }
                }
            }
            emitter.onNext(purchaseList)
            emitter.onCompleted()
        } else {
            emitter.onError(IAPException(IAPError.fromCode(result.a)))
        }
    }

    fun onAcknowledged(result: f_2, token: String) {
        // Emits true only for code 0. A failure arrives as a false value rather than an error, and
        // the stream completes either way.
        val b1 = result.a == 0
        emitter.onNext(b1)
        emitter.onCompleted()
    }
}
