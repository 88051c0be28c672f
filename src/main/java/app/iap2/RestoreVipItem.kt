/*
 * Pairs a purchase with a description in a data class.
 */
package app.iap2

import billing.Purchase

data class RestoreVipItem(
        val purchase: Purchase,
        val description: String
)
