/*
 * Builds a product-details query and hands its result to a SkuDetailsListener, which emits into
 * the given Rx emitter. For subscriptions, it lists the monthly and then the yearly VIP SKUs with
 * type "subs". Otherwise, it lists the lifetime VIP SKUs with type "inapp".
 */
package billing

import com.android.billingclient.api.n_2
import com.melvodex.iap.SkuId
import rx.Emitter
import rx.functions.Action1

class SkuDetailsFetcher(val isSubs: Boolean, val owner: BillingManager) : Action1<Emitter<Any?>> {
    override fun call(emitter: Emitter<Any?>) {
        val skuList = arrayListOf<String>()
        val skuTypeParam: String

        if (isSubs) {
            val set = SkuId.MONTHLY_VIP_SKU_SET
            skuList.apply {
                ensureCapacity(set.size + SkuId.YEARLY_VIP_SKU_SET.size)
                set.forEach { add(it.value) }
                SkuId.YEARLY_VIP_SKU_SET.forEach { add(it.value) }
            }
            skuTypeParam = "subs"
        } else {
            SkuId.LIFETIME_VIP_SKU_SET.apply {
                skuList.ensureCapacity(size)
                forEach { skuList.add(it.value) }
            }
            skuTypeParam = "inapp"
        }

        val params = n_2.a_2().apply {
            // The params get a copy, so they do not share the list that is given to the listener.
            b = ArrayList(skuList)
            a = skuTypeParam
        }.a()

        owner.billingClient.g(params, SkuDetailsListener(skuList, isSubs, owner, emitter))
    }
}
