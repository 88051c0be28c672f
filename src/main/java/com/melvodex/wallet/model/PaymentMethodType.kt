package com.melvodex.wallet.model

/**
 * The payment method a wallet is paid out through, as the server names it in payment_method.
 */
enum class PaymentMethodType {
    PayPal, Stripe, ApplePay, GooglePay, UnKnown;

    companion object {
        /**
         * An empty or unknown name gives UnKnown.
         */
        @JvmStatic
        fun getType(name: String?): PaymentMethodType =
                values().firstOrNull { it != UnKnown && it.name.equals(name, ignoreCase = true) } ?: UnKnown
    }
}
