/*
 * Lists purchasable VIP product ids, each with a fallback price and a product type, and groups
 * them into sets by type. The live price comes from BillingManager's loaded products when an entry
 * exists for the constant, and from the hard-coded default otherwise. fromValue turns a store id
 * string back into a constant.
 */
package com.melvodex.iap

import billing.BillingManager

enum class SkuId(val value: String, val defaultPrice: String, val productType: VipProductType) {
    MONTHLY_VIP_99_CENTS("vip_99cents_per_month", "$0.99", VipProductType.MONTHLY),
    MONTHLY_VIP_FOR_LIGHTHOUSE("vip_99cents_per_month_6_free", "$0.99", VipProductType.MONTHLY),   // for lighthouse
    MONTHLY_VIP_FOR_PURCHASE_CANCEL_EXCLUDE_LIGHTHOUSE("vip_99cents_per_month_3_free", "$0.99", VipProductType.MONTHLY),
    YEARLY_VIP_5_DOLLAR("vip_5dollars_per_year", "$4.99", VipProductType.YEARLY),
    YEARLY_SPECIALDAY_YEAR_VIP_DOLLAR("vip_black_friday_per_year", "$4.99", VipProductType.YEARLY), // year VIP special price for BLACK_FRIDAY
    YEARLY_VIP_10_DOLLAR("vip_10dollars_per_year", "$9.90", VipProductType.YEARLY),
    LIFETIME_VIP_15_DOLLAR("com.syledor.melvodex.product.vip.15dollars", "$14.99", VipProductType.LIFETIME),
    LIFETIME_VIP_30_DOLLAR("com.syledor.melvodex.product.vip.30dollars", "$29.90", VipProductType.LIFETIME),
    AWARD_ONE_MONTH_VIP("award_one_month_vip", "$0.99", VipProductType.AWARD);

    /**
     * Evaluated on every access with no caching, so it follows the billing products as they load.
     * Until products holds this constant it returns defaultPrice, for example $9.90 for
     * YEARLY_VIP_10_DOLLAR.
     */
    val price: String
        get() {
            val iapManager = BillingManager.instance
            return iapManager.products[this]?.price ?: defaultPrice
        }

    companion object {
        /**
         * Each of the nine constants appears in exactly one set, the one that matches its
         * productType.
         */
        val MONTHLY_VIP_SKU_SET = setOf(MONTHLY_VIP_99_CENTS, MONTHLY_VIP_FOR_LIGHTHOUSE, MONTHLY_VIP_FOR_PURCHASE_CANCEL_EXCLUDE_LIGHTHOUSE)
        val YEARLY_VIP_SKU_SET = setOf(YEARLY_VIP_10_DOLLAR, YEARLY_VIP_5_DOLLAR, YEARLY_SPECIALDAY_YEAR_VIP_DOLLAR)
        val LIFETIME_VIP_SKU_SET = setOf(LIFETIME_VIP_15_DOLLAR, LIFETIME_VIP_30_DOLLAR)
        val AWARD_SKU_SET = setOf(AWARD_ONE_MONTH_VIP)

        /**
         * Matches the exact id string. Every constant is covered, and any other string throws
         * IllegalArgumentException rather than returning null.
         */
        fun fromValue(value: String): SkuId = when (value) {
            MONTHLY_VIP_99_CENTS.value -> MONTHLY_VIP_99_CENTS
            MONTHLY_VIP_FOR_LIGHTHOUSE.value -> MONTHLY_VIP_FOR_LIGHTHOUSE
            MONTHLY_VIP_FOR_PURCHASE_CANCEL_EXCLUDE_LIGHTHOUSE.value -> MONTHLY_VIP_FOR_PURCHASE_CANCEL_EXCLUDE_LIGHTHOUSE
            YEARLY_VIP_10_DOLLAR.value -> YEARLY_VIP_10_DOLLAR
            YEARLY_VIP_5_DOLLAR.value -> YEARLY_VIP_5_DOLLAR
            LIFETIME_VIP_15_DOLLAR.value -> LIFETIME_VIP_15_DOLLAR
            LIFETIME_VIP_30_DOLLAR.value -> LIFETIME_VIP_30_DOLLAR
            AWARD_ONE_MONTH_VIP.value -> AWARD_ONE_MONTH_VIP
            YEARLY_SPECIALDAY_YEAR_VIP_DOLLAR.value -> YEARLY_SPECIALDAY_YEAR_VIP_DOLLAR
            else -> throw IllegalArgumentException("No SkuId enum const for $value")
        }
    }


}
