/*
 * Value object for one product: its SKU, whether it is a subscription, and its price text.
 * Equality and hashing cover all three fields, so equal items hash alike as set elements or map
 * keys.
 */
package billing

import com.melvodex.iap.SkuId

class SkuDetailItem(
        val id: SkuId,
        val isSubscription: Boolean,
        val price: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkuDetailItem) return false

        if (id != other.id) return false
        if (isSubscription != other.isSubscription) return false
        if (price != other.price) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (if (isSubscription) 1 else 0)
        result = 31 * result + price.hashCode()
        return result
    }

    override fun toString(): String {
        return "TkSku(id=$id, isSubscription=$isSubscription, price=$price)"
    }
}
