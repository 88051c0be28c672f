/*
 * Holds one purchase record. Purchases are ordered by SKU price, and two purchases are equal when
 * their SKUs match.
 */
package billing

import com.melvodex.iap.SkuId

class Purchase(val skuId: SkuId, val token: String, val payload: String?, val purchased: Boolean, val acknowledged: Boolean) : Comparable<Purchase> {

    /**
     * The same SKU gives 0. Otherwise the prices, with '$' removed, are subtracted as floats and
     * truncated: "$9.99" vs "$4.99" gives 5, and "$4.99" vs "$4.49" gives 0. A non-numeric price
     * throws NumberFormatException.
     */
    override fun compareTo(other: Purchase): Int {
        if (skuId == other.skuId)
            return 0
        return (skuId.defaultPrice.replace("$","").toFloat() - other.skuId.defaultPrice.replace("$","").toFloat()).toInt()
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        return other is Purchase && skuId == other.skuId
    }

    /**
     * Mixes every field. 1231 and 1237 are the values Boolean.hashCode uses for true and false.
     */
    override fun hashCode(): Int {
        var result = skuId.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + (payload?.hashCode() ?: 0)
        result = 31 * result + if (purchased) 1231 else 1237
        result = 31 * result + if (acknowledged != true) 1237 else 1231
        return result
    }

    override fun toString(): String {
        return "IAPPurchase(skuId=$skuId, token=$token, payload=$payload, purchased=$purchased, acknowledged=$acknowledged)"
    }
}
