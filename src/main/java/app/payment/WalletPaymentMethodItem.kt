/*
 * Pairs a payment method type with a text description of it.
 */
package app.payment

import com.melvodex.wallet.model.PaymentMethodType

class WalletPaymentMethodItem(
    val type : PaymentMethodType,
    val description : String
)
