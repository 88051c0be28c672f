/*
 * Classifies VIP products by billing period or award, each with a lowercase name.
 */
package com.melvodex.iap

enum class VipProductType(val type: String) {
    MONTHLY("monthly"),
    YEARLY("yearly"),
    LIFETIME("lifetime"),
    AWARD("award")
}
